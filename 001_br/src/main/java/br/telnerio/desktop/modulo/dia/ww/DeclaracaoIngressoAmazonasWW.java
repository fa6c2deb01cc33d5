/*
 * Swing "work with" window that lists DeclaracaoIngressoAmazonas records through
 * DeclaracaoIngressoAmazonasRN and hides the inherited alter, view and print buttons. Two extra
 * action buttons are added after the window is built. One writes the selected record's stored
 * monthly declaration bytes into a directory the user picks. The other opens a
 * GeradorArquivoMatrizNacionalDIA document. Deletion asks for confirmation, hands the record to
 * the rule's gravar and refreshes the table. The child transaction window receives this window's
 * id.
 */
package br.telnerio.desktop.modulo.dia.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.dia.DeclaracaoIngressoAmazonas;
import br.telnerio.commons.modulo.dia.regranegocio.DeclaracaoIngressoAmazonasRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.dia.patches.GeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.swing.JOptionPane;

public class DeclaracaoIngressoAmazonasWW extends JanelaTrabalharCom<DeclaracaoIngressoAmazonasRN>
{
	private static final long serialVersionUID = 6163582354404494850L;

	private UnicoButton btnExportarArquivo;

	private UnicoButton btnGerarArquivoMATRINAC;

	public DeclaracaoIngressoAmazonasWW()
	{
		super(null, PendenciaBandeiraCartaoNaoCadastrada.textoPendencia(""));

		setRegraNegocio(DeclaracaoIngressoAmazonasRN.getInstance());

		this.setBtnAlterarVisible(Boolean.FALSE);

		this.setBtnVisualizarVisible(Boolean.FALSE);

		this.setBtnImprimirVisible(Boolean.FALSE);

		this.montaJanela();

		this.setColunaDescricao(ActionAcertarValoresICMS1070.textoAcao(""));

		// Each getter builds its button on its first call, so these two calls also create both
		// buttons and attach their listeners.
		this.addButtonAcao(this.getBtnExportarArquivo());
		this.addButtonAcao(this.getBtnGerarArquivoMATRINAC());

	}


	/**
	 * Created once and cached in the field, so repeated calls return the same button and never
	 * attach a second listener.
	 */
	public UnicoButton getBtnGerarArquivoMATRINAC()
	{
		if (btnGerarArquivoMATRINAC == null)
		{

			btnGerarArquivoMATRINAC = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.textoPendencia(""), ActionAcertarValoresICMS1070.textoAcao(""), IconesFactory.Botoes.PROCESSAR);

			btnGerarArquivoMATRINAC.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent ae)
				{
					try
					{
						TrabalharComFrame.addDocument(new GeradorArquivoMatrizNacionalDIA());
					}
					catch (UnicoMensagemUsuarioException e)
					{
						// A failure while creating or adding the document is handed to the shared
						// error handler instead of escaping the Swing event thread.
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return btnGerarArquivoMATRINAC;
	}

	public UnicoButton getBtnExportarArquivo()
	{
		if (btnExportarArquivo == null)
		{
			btnExportarArquivo = new UnicoButton(PendenciaBandeiraCartaoNaoCadastrada.textoPendencia(""), ActionAcertarValoresICMS1070.textoAcao(""), IconesFactory.Botoes.EXPORTAR);
			btnExportarArquivo.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					exportarArquivoDeclaracaoNota();

				}
			});
		}

		return btnExportarArquivo;
	}

	/**
	 * Stops silently in three cases: no row is selected, no record matches the row's id, or the
	 * directory dialog returns null because it was cancelled.
	 */
	private void exportarArquivoDeclaracaoNota()
	{

		if (this.isLinhaSelecionada())
		{
			DeclaracaoIngressoAmazonas gerarArquivo = DeclaracaoIngressoAmazonasRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));

			if (gerarArquivo != null)
			{
				// The bytes are the file content already stored on the record; nothing is
				// regenerated here.
				ByteArrayInputStream inputStream = new ByteArrayInputStream(gerarArquivo.getArquivoDeclaracaoMensal());

				File diretorio = UtilDesktop.chamarDialogoSelecionarDiretorio(this, Util.getDiretorioAplicacao());

				if (diretorio != null)
				{
					// The file name is appended directly to the directory path, with no separator
					// inserted by this code.
					String arquivo = diretorio.getPath() + PendenciaBandeiraCartaoNaoCadastrada.textoPendencia("");

					Util.salvarInputStreamEmDisco(inputStream, arquivo);

					// Shown only after salvarInputStreamEmDisco returns, so it follows the write.
					MensagemSistema.showMensagemInformacao(ActionAcertarValoresICMS1070.textoAcao(""), PendenciaBandeiraCartaoNaoCadastrada.textoPendencia(""));
				}
			}
		}
	}

	/**
	 * Deletes only after the user answers yes. The record is looked up by the selected row's id
	 * and passed to gravar with the constant 2 and the current session. If gravar throws, the
	 * exception leaves this method, and the success message and table refresh are skipped.
	 */
	@Override
	protected void excluir() throws UnicoMensagemUsuarioException
	{

		if (this.isLinhaSelecionada())
		{
			int opcao = MensagemSistema.showMensagemPerguntaYESNO(ActionAcertarValoresICMS1070.textoAcao(""), PendenciaBandeiraCartaoNaoCadastrada.textoPendencia(""));

			if (opcao == JOptionPane.YES_OPTION)
			{

				DeclaracaoIngressoAmazonas excluir = DeclaracaoIngressoAmazonasRN.getInstance().buscarPorId(this.getValorFromLinhaSelecionadaLong(""));

				DeclaracaoIngressoAmazonasRN.getInstance().gravar(2
				, excluir
				, Contexto.getInstance().getSessao());

				MensagemSistema.showMensagemInformacao(ActionAcertarValoresICMS1070.textoAcao(""), PendenciaBandeiraCartaoNaoCadastrada.textoPendencia(""));

				// Reloads the rows so the table matches the stored data after the change.
				this.getTablePanel().atualizaTabela();
			}
		}

	}

	@Override
	protected JanelaTransacao<DeclaracaoIngressoAmazonasView> criaTransacaoFilha()
	{
		// The child transaction is tied to this window through its id.
		return new DeclaracaoIngressoAmazonasTransacao(this.getId(), ActionAcertarValoresICMS1070.textoAcao(""));
	}



}

/*
 * Runs the adjustment of the products' margin and markup percentages in the background, but only
 * after the user confirms it. A modal-style progress dialog shows how far it has got. The content
 * panel shows a yellow warning banner above a read-only text area, and each component is built on
 * first request and cached in its field. gravarObjeto asks the user for confirmation and builds a
 * CustoProdutoListener that drives the progress bar. It then starts a SwingWorker that opens a
 * transaction, calls ProdutoRN and commits. Its done() reports the outcome and hides the progress
 * dialog.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class JanelaAjustaPercentuaisMargemMarkupAtualView extends UnicoDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Built lazily by getMensagemAutorizacao, so every call returns this same instance.
	 */
	private UnicoTextArea mensagemAutorizacao;
	private UnicoPanel panelLegendaAviso;
	private JLabel labelLegendaAviso;

	public JanelaAjustaPercentuaisMargemMarkupAtualView() {
		super(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		// The 600x100 preferred size matches the width of the 600x30 warning banner.
		UnicoFormPanel p = new UnicoFormPanel<>();
		p.setPreferredSize(new Dimension(600, 100));

		UnicoPanel panelAviso = new UnicoPanel(new FlowLayout(FlowLayout.CENTER));
		panelAviso.add(getPanelLegendaAviso(), ComprovanteVasilhame.IIiiIiiiiIIii(""));
		p.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), panelAviso, true);

		UnicoForm f = new UnicoForm();
		f.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), "", getMensagemAutorizacao(), 95, 3, true);
		p.add(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), f, true);
		return p;
	}

	public UnicoTextArea getMensagemAutorizacao() {
		// The first call builds and configures the area; later calls skip this block and return
		// the cached instance.
		if (mensagemAutorizacao == null) {
			mensagemAutorizacao = new UnicoTextArea(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			// Disabled so the area only displays the message and cannot be edited.
			mensagemAutorizacao.setEnabled(false);
			mensagemAutorizacao.setFont(new Font(mensagemAutorizacao.getFont().getName(), Font.PLAIN, 13));
			mensagemAutorizacao.setText(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return mensagemAutorizacao;
	}

	public UnicoPanel getPanelLegendaAviso() {
		// The banner's label comes from getLabelLegendaAviso, so the label is also created once
		// and shared.
		if (panelLegendaAviso == null) {
			panelLegendaAviso = new UnicoPanel(new BorderLayout());
			panelLegendaAviso.setBorder(BorderFactory.createEtchedBorder());
			panelLegendaAviso.setPreferredSize(new Dimension(600, 30));
			panelLegendaAviso.add(getLabelLegendaAviso(), ComprovanteVasilhame.IIiiIiiiiIIii(""));
			panelLegendaAviso.setBackground(UnicoPaletaCor.YELLOW.getCor());
		}
		return panelLegendaAviso;
	}

	public JLabel getLabelLegendaAviso() {
		if (labelLegendaAviso == null) {
			labelLegendaAviso = new JLabel();
			labelLegendaAviso.setHorizontalTextPosition(JLabel.CENTER);
			labelLegendaAviso.setHorizontalAlignment(JLabel.CENTER);
			labelLegendaAviso.setFont(new Font(labelLegendaAviso.getFont().getName(), Font.BOLD, 13));
			labelLegendaAviso.setText(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}

		return labelLegendaAviso;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Only a return value of 0 counts as confirmation; any other answer leaves the dialog
		// without touching any data.
		boolean confirmacao = MensagemSistema.showMensagemPerguntaYESNO(ComprovanteVasilhame.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""))
				== 0;
		if (confirmacao) {
			JanelaProgresso dialogoIntegracao = new JanelaProgresso(true, new Dimension(600, 100), false);
			dialogoIntegracao.setFocusable(false);
			dialogoIntegracao.getProgressBar().setStringPainted(true);
			dialogoIntegracao.getProgressBar().setIndeterminate(false);
			// The listener is called from the worker thread and moves the progress bar:
			// setTotalLinhas sets its maximum, and each atualizador call advances it by one step.
			final CustoProdutoListener listener = new CustoProdutoListener() {
				// Counts the atualizador calls and belongs to this one run only, because a new
				// listener is built on each confirmation.
				int cont = 0;

				@Override
				public void setTotalLinhas(int total) {
					dialogoIntegracao.getProgressBar().setMaximum(total);
				}

				@Override
				public void setMensagem(String s) {
					dialogoIntegracao.atualizaLabelAcao(s);
				}

				@Override
				public void atualizador() {
					// The post-increment writes the count before the call, so the first call sets
					// 0 and the third call sets 2.
					dialogoIntegracao.getProgressBar().setValue(cont++);
				}
			};

			SwingWorker<Boolean, Void> worker = new SwingWorker<>() {

				@Override
				protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
					// The transaction is opened on the worker thread. The commit below is reached
					// only if the adjustment returns without throwing.
					ConnectionSql.inicioTransacao();

					List<Long> idsProdutoParaPatch = Util.carregaListaIdProdutosParaPatch();
					// A null list and an empty list both reach ajustaPercentuaisMargemMarkup as
					// null.
					if (Util.listNullOrEmpty(idsProdutoParaPatch)) {
						idsProdutoParaPatch = null;
					}

					ProdutoRN.getInstance().ajustaPercentuaisMargemMarkup(Contexto.getInstance().getSessao(), listener, idsProdutoParaPatch, false);

					ConnectionSql.commit();
					return true;
				}

				@Override
				protected void done() {
					try {
						// get() rethrows any exception from doInBackground wrapped in an
						// ExecutionException, which the catch below unwraps.
						Boolean sucesso = get();

						if (sucesso) {
							MensagemSistema.showMensagemInformacao(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
						} else {
							MensagemSistema.showMensagemErro(MouseListenerBuilder.IIiiIiiiiIIii(""), RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
						}
					} catch (InterruptedException | ExecutionException e) {
						// A user-message exception thrown by the adjustment is shown through
						// UnicoTratamentoExcecao. Any other cause is wrapped in a UnicoException.
						if (e.getCause() instanceof UnicoMensagemUsuarioException) {
							UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
						} else {
							throw new UnicoException(MouseListenerBuilder.IIiiIiiiiIIii(""), e);
						}
					}
					// Hides the progress dialog after the outcome has been reported.
					dialogoIntegracao.setVisible(false);
				}
			};

			// The worker is started before the progress dialog is made visible. Its done() later
			// hides that dialog.
			worker.execute();
			dialogoIntegracao.setVisible(true);

		}
	}
}

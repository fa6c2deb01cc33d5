/*
 * Implements a window, built on Janela, for consulting bank return files and their collection
 * occurrences. A ConsultaArquivoRetornoView, which receives this window, supplies the tables and
 * filters. Two action buttons act on the current table selection: one prints a report for the
 * selected return file, and the other shows the conciliation message of the selected occurrence.
 * The public search methods hand the filter values or an id to the ArquivoRetornoRN and
 * OcorrenciaCobrancaRN singletons.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.OcorrenciaCobranca;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRetornoRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.OcorrenciaCobrancaRN;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRelatorio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;
import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ConsultaArquivoRetorno extends Janela {

	public static final long serialVersionUID = 4675787890389926609L;

	/**
	 * Created in the constructor before any button exists, so every handler can read its tables.
	 */
	private final ConsultaArquivoRetornoView view;

	/**
	 * Built lazily by getBotaoMostrarMensagemConciliacao, so repeated calls return the same button
	 * and add its listener only once.
	 */
	private UnicoButton botaoMensagemConciliacao;

	public ConsultaArquivoRetorno() {
		super(null, ConsultaPreco.IIiiIiiiiIIii(""));

		view = new ConsultaArquivoRetornoView(this);
		addPainelTrabalho(view);

		final UnicoButton button = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
		button.setText(ConsultaPreco.IIiiIiiiiIIii(""));
		// Only UnicoMensagemUsuarioException from printing goes to UnicoTratamentoExcecao; any
		// unchecked exception leaves the listener untouched.
		button.addActionListener(event -> {
			try {
				imprimirFrancesinha();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		});

		addButtonAcao(button);
		addButtonAcao(getBotaoMostrarMensagemConciliacao());
	}

	public UnicoButton getBotaoMostrarMensagemConciliacao() {
		if (botaoMensagemConciliacao == null) {
			botaoMensagemConciliacao = new UnicoButton(TesteImpressao.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			botaoMensagemConciliacao.setNomeAcao(ConsultaPreco.IIiiIiiiiIIii(""));
			botaoMensagemConciliacao.setText(TesteImpressao.IIiiIiiiiIIii(""));
			botaoMensagemConciliacao.addActionListener(event -> {
				mostrarMensagemConciliacao();
			});
		}
		return botaoMensagemConciliacao;
	}

	private void mostrarMensagemConciliacao() {
		final int row = view.getTableOcorrencias().getSelectedRow();
		// A row of -1 means nothing is selected, and then no message is shown.
		if (row > -1) {
			// The selected row is passed through getSortedRowAt before the model is indexed.
			final OcorrenciaCobranca ocorrencia = (OcorrenciaCobranca) view.getTableOcorrencias().getModelo()
					.get(view.getTableOcorrencias().getSortedRowAt(row));
			// Starts empty so that a null model entry still reaches the fallback text below.
			String mensagem = "";

			if (ocorrencia != null) {
				mensagem = ocorrencia.getMensagemConciliacao();
			}

			// A null or empty conciliation message is replaced by fixed fallback text.
			MensagemSistema.showMensagemInformacaoComDescricao(null, ConsultaPreco.IIiiIiiiiIIii(""),
					Util.stringNullOrEmpty(mensagem) ? TesteImpressao.IIiiIiiiiIIii("") : mensagem);
		}
	}

	public List<OcorrenciaCobranca> buscarOcorrenciasCobranca(Long idArquivoRetorno) {
		return OcorrenciaCobrancaRN.getInstance().buscarListaPorArquivoRetorno(idArquivoRetorno);
	}

	private void imprimirFrancesinha() throws UnicoMensagemUsuarioException {
		// Without a selected row, nothing is printed.
		final int row = view.getTableRetorno().getSelectedRow();
		if (row > -1) {
			// Reads the id column of the selected row, which must hold a Long or the cast fails.
			Long id = (Long) view.getTableRetorno().getModelo().getValor(row, ConsultaPreco.IIiiIiiiiIIii(""));
			ArquivoRetorno arquivoRetorno = ArquivoRetornoRN.getInstance().buscarPorId(id, true);
			// The report built for the loaded return file is opened in the report viewer.
			JanelaRelatorio2.visualizar(FrancesinhaRelatorio.getInstance().imprimir(arquivoRetorno));
		}
	}

	public List<MapResultSet> buscarArquivosRetorno() {
		// The filters are read at call time, so each search uses the current field values.
		LocalDate dataInicio = view.getCbxPeriodoInicial().getLocalDate();
		LocalDate dataFim = view.getCbxPeriodoFinal().getLocalDate();
		Long idContaCorrente = (Long) view.getCbxContaCorrente().getValor();

		return ArquivoRetornoRN.getInstance().buscarArquivosRetorno(dataInicio, dataFim, idContaCorrente);
	}

}

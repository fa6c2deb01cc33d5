/*
 * Abstract work window for sales issued as electronic fiscal documents. Each subclass supplies the
 * document model, the status list and the grid query for a period. The constructor loads the grid
 * for today only, builds the window, adds the traceability and return-message buttons, and inserts
 * a filter panel at position 0. limparFiltro restores the constructor's defaults plus the current
 * branch and filters again.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;

import java.time.LocalDate;

/**
 * Work window of the sales issued as an electronic document (NFC-e, SAT CF-e): period and status filter,
 * payment method change and the authority's return message of the selected document.
 */
public abstract class OperacaoDocumentoEletronicoWW<RN extends AbstractRegraNegocio> extends AbstractOperacaoWW<RN> {

	private static final long serialVersionUID = 1L;

	private UnicoComboBox comboStatus;
	private UnicoButton botaoAlteraMP;
	private UnicoButton botaoMensagemRetorno;

	protected OperacaoDocumentoEletronicoWW(String titulo) {
		super(titulo);
		// Today is both start and end, so the first listing covers a single day.
		LocalDate data = DataHoraFactory.getData();
		getTablePanel().setGridControler(getGridControle(data, data));
		montaJanela();
		addButtonAcao(getBotaoRastreabilidade());
		addButtonAcao(getBotaoMensagemRetorno());
		// The filter panel is inserted at index 0, after montaJanela has assembled the window.
		addPainelTrabalho(createPanelFiltro(), 0);
	}

	/** Model of the documents the window lists. */
	protected abstract ModeloNotaFiscal getModeloNotaFiscal();

	/** Fills the status filter with the statuses the document may have. */
	protected abstract void adicionarStatus();

	/**
	 * Gets the period bounds; the constructor passes today for both.
	 */
	public abstract GridControler getGridControle(LocalDate dataInicial, LocalDate dataFinal);

	private UnicoFormPanel createPanelFiltro() {
		UnicoForm painel = new UnicoForm();
		painel.setMargem(1, 1, 1, 1);
		painel.addFormComponente("periodo", "Período", getTxtPeriodo(), 15, false, false);
		painel.addFormComponente("status", "Status", getComboStatus(), 20, false, false);
		painel.addFormComponente("filtrar", null, getBotaoFiltrar(), 13, false, false);
		painel.addFormComponente("limparfiltro", null, getBotaoLimparFiltro(), 15, false, false);

		UnicoFormPanel painelFiltro = new UnicoFormPanel();
		painelFiltro.add("filtro", painel, true);
		painelFiltro.packAllForms();
		return painelFiltro;
	}

	public UnicoComboBox getComboStatus() {
		if (comboStatus == null) {
			comboStatus = new UnicoComboBox("Status do documento");
			// A leading null item means no status filter, and limparFiltro selects it.
			comboStatus.addItem(null);
			// Runs after the field is assigned and the null item added. Implementations may call
			// getComboStatus without recursion, and their items follow the blank entry.
			adicionarStatus();
		}
		return comboStatus;
	}

	public UnicoButton getBotaoAlteraMP() {
		if (botaoAlteraMP == null) {
			botaoAlteraMP = new UnicoButton("Alterar meio de pagamento", "Altera o meio de pagamento da venda selecionada",
					IconesFactory.Botoes.DINHEIRO);
			botaoAlteraMP.addActionListener(event -> alterarMeioPagamento());
		}
		return botaoAlteraMP;
	}

	public UnicoButton getBotaoMensagemRetorno() {
		if (botaoMensagemRetorno == null) {
			botaoMensagemRetorno = new UnicoButton("Retorno", "Mostra a mensagem de retorno do documento selecionado",
					IconesFactory.Botoes.DETALHAR);
			botaoMensagemRetorno.addActionListener(event -> mostrarMensagemRetorno());
		}
		return botaoMensagemRetorno;
	}

	private void mostrarMensagemRetorno() {
		Long id = getValorFromLinhaSelecionadaLong("id");
		// With no selected id, or an operation no longer found, nothing is shown.
		if (id == null) {
			return;
		}
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);
		if (operacao == null) {
			return;
		}
		// Adds a newline only when both messages exist. Return A with protocol B gives A, newline,
		// B; protocol alone gives B; neither gives empty text, and the dialog is still shown.
		StringBuilder mensagem = new StringBuilder();
		if (operacao.getMensagemRetornoNfce() != null) {
			mensagem.append(operacao.getMensagemRetornoNfce());
		}
		if (operacao.getMensagemProtocoloNfce() != null) {
			mensagem.append(mensagem.length() > 0 ? "\n" : "").append(operacao.getMensagemProtocoloNfce());
		}
		new OperacaoDocumentoEletronicoWW$1(this, "Mensagem de retorno", mensagem.toString()).setVisible(true);
	}

	@Override
	protected void limparFiltro() {
		// Same defaults the constructor uses; filtrar then reloads the grid with them.
		LocalDate data = DataHoraFactory.getData();
		getTxtPeriodo().setDataInicial(data);
		getTxtPeriodo().setDataFinal(data);
		getComboStatus().setSelectedItem(null);
		// The branch filter goes back to a one-element list holding only the current branch id.
		getCmbFilial().setValor(java.util.Collections.singletonList(Contexto.getInstance().getFilial().getId()));
		filtrar();
	}
}

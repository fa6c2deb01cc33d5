/*
 * Shows the documents of one financial event in a checkbox table and keeps three read-only totals
 * in step with the check marks. The constructor builds the layout first and then loads the event's
 * documents, keeping only those whose type equals the event's type. The table subclass recomputes
 * the totals whenever column 0 is edited or the whole data set is refreshed. Because of that,
 * single clicks, the mark-all and unmark-all buttons and the first load all end in atualizaTotais.
 * Callers read the checked rows through getDocumentosEscolhidos, and every component is created
 * lazily by its getter and cached in its field.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class EstornarEventoFinanceiroView extends UnicoFormPanel {

	private UnicoTableBotoesPanel panelDocumentosOrigem;
	private UnicoTable<FinanceiroDado> tableDocumentosOrigem;
	private UnicoLabel labelTotalDocumentos;
	private UnicoLabel labelTotalSelecionado;
	private UnicoLabel labelTotalLiquido;
	private UnicoNumberField editTotalDocumentos;
	private UnicoNumberField editTotalSelecionado;
	private UnicoNumberField editTotalLiquido;
	private UnicoButton botaoMarcarTodos;
	private UnicoButton botaoDesmarcarTodos;

	/**
	 * The layout is built before the documents are loaded, so the totals computed during the load
	 * land in fields that are already placed on the form.
	 */
	public EstornarEventoFinanceiroView(Long idEvento) {
		super();
		initComponents();
		carregaDocumentos(idEvento);
	}
	
	private void initComponents() {
		this.setTitulo(GerenciadorTarefas.IIiiIiiiiIIii(""));
		this.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getPanelDocumentosOrigem(), true);
		UnicoFormPanel panel = new UnicoFormPanel<>();
		panel.setPreferredSize(new Dimension(200, 60));
		panel.add(GerenciadorTarefas.IIiiIiiiiIIii(""), getLabelTotalDocumentos(), false);
		panel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getEditTotalDocumentos(), true);
		panel.add(GerenciadorTarefas.IIiiIiiiiIIii(""), getLabelTotalSelecionado(), false);
		panel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getEditTotalSelecionado(), true);
		panel.add(GerenciadorTarefas.IIiiIiiiiIIii(""), getLabelTotalLiquido(), false);
		panel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), getEditTotalLiquido(), true);
		this.add(GerenciadorTarefas.IIiiIiiiiIIii(""), panel, true);
		this.setComponentDefault(getTableDocumentosOrigem());
	}

	/**
	 * When buscarPorId returns null, the table keeps its current data source and the totals are
	 * not recomputed. Each document's type must be non-null, because equals is called on it
	 * against the event's type.
	 */
	private void carregaDocumentos(Long idEvento) {
		EventoFinanceiro eventoFinanceiro;
		if ((eventoFinanceiro = EventoFinanceiroCommonRN.getInstance().buscarPorId(idEvento)) != null) {
			this.getTableDocumentosOrigem()
					.setFonteDados(eventoFinanceiro.getListaDocumentos().stream()
							.filter(dado -> dado.getTipo().equals(eventoFinanceiro.getTipo())).collect(Collectors.toList()));
			// This goes through the overridden fireTableDataChanged, which also refreshes the
			// three totals after the new rows are shown.
			this.getTableDocumentosOrigem().fireTableDataChanged();
		}
	}

	/**
	 * Wraps the table with the two selection buttons, each given a default width of 100.
	 */
	public UnicoTableBotoesPanel getPanelDocumentosOrigem() {
		if (panelDocumentosOrigem == null) {
			panelDocumentosOrigem = new UnicoTableBotoesPanel();
			panelDocumentosOrigem.setTable(getTableDocumentosOrigem());
			panelDocumentosOrigem.setLarguraPadraoBotao(100);
			panelDocumentosOrigem.addBotao(getBotaoMarcarTodos());
			panelDocumentosOrigem.addBotao(getBotaoDesmarcarTodos());
		}
		return panelDocumentosOrigem;
	}

	public UnicoTable<FinanceiroDado> getTableDocumentosOrigem() {
		if (tableDocumentosOrigem == null) {
			// The anonymous subclass is the only place that ties table changes to the totals, so
			// removing either override leaves the totals stale.
			tableDocumentosOrigem = new UnicoTable<FinanceiroDado>(getColunasDocumentoOrigem()) {

				@Override
				public void setValueAt(Object valor, int linha, int coluna) {
					// The superclass stores the edited value first, so the totals are summed with
					// the new check mark already in place.
					super.setValueAt(valor, linha, coluna);
					// coluna 0 é a marcação de seleção
					if (coluna == 0) {
						atualizaTotais();
					}
				}
				
				@Override
				public void fireTableDataChanged() {
					// This covers bulk changes that never pass through setValueAt, such as loading
					// the documents or marking every row at once.
					super.fireTableDataChanged();
					atualizaTotais();
				}
			};
			tableDocumentosOrigem.setPreferredScrollableViewportSize(new Dimension(880, 385));
		}
		return tableDocumentosOrigem;
	}

	public UnicoLabel getLabelTotalDocumentos() {
		if (labelTotalDocumentos == null) {
			labelTotalDocumentos = new UnicoLabel(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			labelTotalDocumentos.setPreferredSize(new Dimension(762, 20));
			labelTotalDocumentos.setOrientation(4);
		}
		return labelTotalDocumentos;
	}

	public UnicoLabel getLabelTotalSelecionado() {
		if (labelTotalSelecionado == null) {
			labelTotalSelecionado = new UnicoLabel(GerenciadorTarefas.IIiiIiiiiIIii(""));
			labelTotalSelecionado.setPreferredSize(new Dimension(762, 20));
			labelTotalSelecionado.setOrientation(4);
		}
		return labelTotalSelecionado;
	}

	public UnicoLabel getLabelTotalLiquido() {
		if (labelTotalLiquido == null) {
			labelTotalLiquido = new UnicoLabel(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			labelTotalLiquido.setPreferredSize(new Dimension(762, 20));
			labelTotalLiquido.setOrientation(4);
		}
		return labelTotalLiquido;
	}

	/**
	 * All three number fields are disabled, and only atualizaTotais ever sets their values.
	 */
	public UnicoNumberField getEditTotalDocumentos() {
		if (editTotalDocumentos == null) {
			editTotalDocumentos = new UnicoNumberField("", GerenciadorTarefas.IIiiIiiiiIIii(""));
			editTotalDocumentos.setPreferredSize(new Dimension(120, 20));
			editTotalDocumentos.setEnabled(false);
		}
		return editTotalDocumentos;
	}

	public UnicoNumberField getEditTotalSelecionado() {
		if (editTotalSelecionado == null) {
			editTotalSelecionado = new UnicoNumberField("", CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
			editTotalSelecionado.setPreferredSize(new Dimension(120, 20));
			editTotalSelecionado.setEnabled(false);
		}
		return editTotalSelecionado;
	}

	public UnicoNumberField getEditTotalLiquido() {
		if (editTotalLiquido == null) {
			editTotalLiquido = new UnicoNumberField("", GerenciadorTarefas.IIiiIiiiiIIii(""));
			editTotalLiquido.setPreferredSize(new Dimension(120, 20));
			editTotalLiquido.setEnabled(false);
		}
		return editTotalLiquido;
	}

	/**
	 * The columns are listed in display order, and column 0 must stay the boolean checkbox column
	 * because setValueAt tests for index 0. The date and decimal renderers are single instances
	 * shared by several columns.
	 */
	private List<UnicoTableModelTwoColuna> getColunasDocumentoOrigem() {
		LocalDateCellRenderer dateRenderer = new LocalDateCellRenderer("");
		BigDecimalCellRenderer bigDecimalRenderer = new BigDecimalCellRenderer();
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), 30, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), "", "", null, 50));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), "", null, 180));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 70, dateRenderer));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), 70, dateRenderer));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), bigDecimalRenderer, 70));
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), bigDecimalRenderer, 70));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), bigDecimalRenderer, 70));
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), bigDecimalRenderer, 70));
		colunas.add(new UnicoTableModelTwoColuna(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), bigDecimalRenderer, 70));
		colunas.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), bigDecimalRenderer, 70));
		return colunas;
	}
	
	/**
	 * Each document counts as valorPago plus valorSubstituido. For example, with rows 100+0, 50+25
	 * and 30+0 and only the second checked, the total is 205, the selected total is 75 and the net
	 * total is 205 − 75 = 130. An empty table sets all three fields to zero.
	 */
	final void atualizaTotais() {
		BigDecimal totalValor = BigDecimal.ZERO;
		BigDecimal totalSelecionado = BigDecimal.ZERO;
		for(FinanceiroDado documento: this.getTableDocumentosOrigem().getFonteDados()) {
			totalValor = totalValor.add(documento.getValorPago().add(documento.getValorSubstituido()));
			if (documento.isSelecionado()) {
				totalSelecionado = totalSelecionado.add(documento.getValorPago().add(documento.getValorSubstituido()));
			}
		}
		this.getEditTotalDocumentos().setValor(totalValor);
		this.getEditTotalSelecionado().setValor(totalSelecionado);
		this.getEditTotalLiquido().setValor(totalValor.subtract(totalSelecionado));
	}
	
	/**
	 * Returns a new list on every call, in table order, holding only the checked rows; the list is
	 * empty when nothing is checked.
	 */
	public List<FinanceiroDado> getDocumentosEscolhidos(){
		List<FinanceiroDado> documentos = new ArrayList<>();
		for(FinanceiroDado documento: this.getTableDocumentosOrigem().getFonteDados()) {
			if (documento.isSelecionado()) {
				documentos.add(documento);
			}			
		}
		return documentos;
	}

	/**
	 * The button's listener is attached once, when the button is created, so repeated getter calls
	 * never stack listeners.
	 */
	public UnicoButton getBotaoMarcarTodos() {
		if (botaoMarcarTodos == null) {
			botaoMarcarTodos = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
			botaoMarcarTodos.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					marcarDesmarcarTodos(true);
				}
			});
		}
		return botaoMarcarTodos;
	}

	public UnicoButton getBotaoDesmarcarTodos() {
		if (botaoDesmarcarTodos == null) {
			botaoDesmarcarTodos = new UnicoButton(GerenciadorTarefas.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
			botaoDesmarcarTodos.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					marcarDesmarcarTodos(false);
				}
			});
		}
		return botaoDesmarcarTodos;
	}

	/**
	 * The flag is written directly on each row object, which bypasses setValueAt. The single
	 * fireTableDataChanged call at the end then repaints the table and recomputes the totals once
	 * for the whole batch.
	 */
	private void marcarDesmarcarTodos(boolean marcar) {
		for(FinanceiroDado documento: this.getTableDocumentosOrigem().getFonteDados()) {
			documento.setSelecionado(marcar);
		}
		this.getTableDocumentosOrigem().fireTableDataChanged();
	}
}

/*
 * Shows exchange items in a table where the operator moves a current row, toggles items and sees
 * the running exchange total. linhaAtual is the row every action works on, and selecionaLinha
 * highlights it and fills the product label from the item at that index. valorTroca starts as the
 * sum of the already selected items. It then changes by each toggled item's valorLiquido, and the
 * total label is reformatted after every change.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.SelecaoCellRenderer;
import Sistema.Componentes.Tabela;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.Util.FontePdv;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import br.telnerio.desktop.MouseClickedListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

public class TrocaItemView extends FormPanel {

	/**
	 * Each row holds two texts, a column class and a number. The Boolean column is drawn by
	 * SelecaoCellRenderer and the BigDecimal columns by BigDecimalCellRenderer, as registered in
	 * getTable.
	 */
	private Object[][] colunas = { { BalcaoCommonAcao.IIiiIiiIIiIi(""), "", Boolean.class, 50 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), String.class, 100 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), String.class, 300 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), String.class, 60 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), BigDecimal.class, 90 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), BigDecimal.class, 90 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), BigDecimal.class, 0 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), BigDecimal.class, 0 },
			{ ProcessaCfe.IIiiIiiIIiIi(""), BalcaoCommonAcao.IIiiIiiIIiIi(""), BigDecimal.class, 90 } };

	private List<TrocaPdvItem> trocaPdvItens;

	private final Font FONTE_LABEL = FontePdv.NEGRITO_16;

	private Tabela table;

	private PdvTableModel<TrocaPdvItem> tableModel;

	/**
	 * Index into trocaPdvItens and the table for the row being acted on; moverCima and moverBaixo
	 * keep it between 0 and the last row.
	 */
	private int linhaAtual = 0;

	private Label labelValor;

	private Label labelProduto;

	private BigDecimal valorTroca;

	public TrocaItemView(List<TrocaPdvItem> itens) {

		// The list must be set first and must not be empty. somaValorTroca iterates it, and
		// initComponents ends in selecionaLinha, which reads index 0; an empty list there throws
		// IndexOutOfBoundsException.
		this.trocaPdvItens = itens;

		// Computed before initComponents because getLabelValor formats it while the lower panel is
		// built.
		this.valorTroca = somaValorTroca();

		initComponents();
	}

	private void initComponents() {
		Scroll scroll = new Scroll(getTable());
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		this.setLayout(new BorderLayout());
		this.add(scroll, ProcessaCfe.IIiiIiiIIiIi(""));
		this.add(getPanelInferior(), BalcaoCommonAcao.IIiiIiiIIiIi(""));

		selecionaLinha();
	}

	private JPanel getPanelInferior() {

		JPanel painelValor = new RoundedPanel(false);
		painelValor.setLayout(new FlowLayout(FlowLayout.RIGHT));
		Label fixo = new Label(ProcessaCfe.IIiiIiiIIiIi(""));
		fixo.setFont(FONTE_LABEL);
		painelValor.add(fixo);
		painelValor.add(getLabelValor());

		JPanel panelProduto = new RoundedPanel(false);
		panelProduto.setLayout(new FlowLayout(FlowLayout.LEFT));
		panelProduto.add(getLabelProduto());

		JPanel painelCompleto = new RoundedPanel(false);
		painelCompleto.setLayout(new BorderLayout());

		painelCompleto.add(painelValor, BalcaoCommonAcao.IIiiIiiIIiIi(""));
		painelCompleto.add(panelProduto, ProcessaCfe.IIiiIiiIIiIi(""));

		return painelCompleto;
	}

	private Label getLabelValor() {
		if (labelValor == null) {
			labelValor = new Label(BalcaoCommonAcao.IIiiIiiIIiIi(""));

			labelValor.setText(Util.formataNumero(valorTroca, ProcessaCfe.IIiiIiiIIiIi(""), 15));

			labelValor.setFont(FONTE_LABEL);
		}

		return labelValor;
	}

	private Label getLabelProduto() {
		if (labelProduto == null) {
			labelProduto = new Label();

			labelProduto.setFont(FONTE_LABEL);
		}

		return labelProduto;
	}

	private Tabela getTable() {
		if (table == null) {
			table = new Tabela(getTableModel());
			table.ajustarTamanhoColunas();
			table.setFont(FontePdv.NEGRITO_14);
			table.setFocusable(false);

			table.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
			table.setDefaultRenderer(Boolean.class, new SelecaoCellRenderer());

			// A click moves linhaAtual to the row the table selected, then refreshes the highlight
			// and the product label.
			table.addMouseListener((MouseClickedListener) e -> {
				linhaAtual = table.getSelectedRow();
				selecionaLinha();
			});
		}

		return table;
	}

	private PdvTableModel<TrocaPdvItem> getTableModel() {
		if (tableModel == null) {
			tableModel = new PdvTableModel<>(colunas, trocaPdvItens);
		}

		return tableModel;
	}

	private void selecionaLinha() {
		getTable().setRowSelectionInterval(linhaAtual, linhaAtual);
		getTable().scrollRectToVisible(getTable().getCellRect(linhaAtual, 0, false));

		TrocaPdvItem item = trocaPdvItens.get(linhaAtual);

		// Joins the product code and name with a separator text. Above 50 characters, the text is
		// rebuilt from the pieces Util.wrapStr gives for width 50, each followed by that
		// separator, between a prefix and a suffix text.
		String nomeProduto = item.getProduto() + BalcaoCommonAcao.IIiiIiiIIiIi("") + item.getNomeProduto();
		if (nomeProduto.length() > 50) {
			StringBuilder nome = new StringBuilder(ProcessaCfe.IIiiIiiIIiIi(""));

			for (String slide : Util.wrapStr(nomeProduto, 50)) {
				nome.append(slide).append(BalcaoCommonAcao.IIiiIiiIIiIi(""));
			}
			nome.append(ProcessaCfe.IIiiIiiIIiIi(""));

			nomeProduto = nome.toString();
		}
		getLabelProduto().setText(nomeProduto);
	}

	public void moverCima() {
		if (linhaAtual > 0) {
			linhaAtual -= 1;
			selecionaLinha();
		}
	}

	public void moverBaixo() {
		// Stops at the last row, so with 4 rows linhaAtual never passes 3.
		if (linhaAtual < getTable().getRowCount() - 1) {
			linhaAtual += 1;
			selecionaLinha();
		}
	}

	public void atualizaValor(BigDecimal valorRemovido, BigDecimal valorAtual) {
		// Swaps an item's old value for its new one in the total: a total of 50 with 10 removed
		// and 4 current becomes 44.
		valorTroca = valorTroca.subtract(valorRemovido).add(valorAtual);
		labelValor.setText(Util.formataNumero(valorTroca, BalcaoCommonAcao.IIiiIiiIIiIi(""), 15));
	}

	public void selecao() throws UnicoMensagemUsuarioException {
		TrocaPdvItem item = trocaPdvItens.get(linhaAtual);

		// An item whose quantity Util.bigDecimalNullOrZero flags cannot be toggled, and the
		// exception leaves both selection and total unchanged.
		if (Util.bigDecimalNullOrZero(item.getQuantidade())) {
			throw new UnicoMensagemUsuarioException(ProcessaCfe.IIiiIiiIIiIi(""),
					BalcaoCommonAcao.IIiiIiiIIiIi(""));
		}

		item.setSelecionado(item.isSelecionado() ? false : true);

		// The total follows the new state: at 30 with an item of 12, selecting gives 42 and
		// deselecting again gives 30.
		if (item.isSelecionado()) {
			valorTroca = valorTroca.add(item.getValorLiquido());
		} else {
			valorTroca = valorTroca.subtract(item.getValorLiquido());
		}

		labelValor.setText(Util.formataNumero(valorTroca, ProcessaCfe.IIiiIiiIIiIi(""), 15));
		fireTableDataChanged();
	}

	public void marcaDesmarca(boolean marca) {
		for (TrocaPdvItem item : trocaPdvItens) {
			// Only items whose state differs are changed, so a value is never counted twice. For
			// example, items of 5, 7 and 9 with only the 7 selected total 7; marking all adds 5
			// and 9, giving 21.
			if (marca != item.isSelecionado()) {
				item.setSelecionado(marca);

				if (marca) {
					valorTroca = valorTroca.add(item.getValorLiquido());
				} else {
					valorTroca = valorTroca.subtract(item.getValorLiquido());
				}
			}
		}
		labelValor.setText(Util.formataNumero(valorTroca, BalcaoCommonAcao.IIiiIiiIIiIi(""), 15));
		fireTableDataChanged();
	}

	public TrocaPdvItem getItemSelecionado() {
		// Uses the table's own selection rather than linhaAtual, and returns null when no row is
		// selected (-1).
		int linha = getTable().getSelectedRow();
		if (linha > -1) {
			return trocaPdvItens.get(linha);
		}

		return null;
	}

	public void fireTableDataChanged() {
		getTableModel().fireTableDataChanged();
		// Reapplies linhaAtual after the model refresh so the highlight and the product label stay
		// on the current row.
		selecionaLinha();
	}

	/**
	 * Items already selected when the view opens count in the total from the first display.
	 */
	private BigDecimal somaValorTroca() {
		BigDecimal alteracoes = BigDecimal.ZERO;

		for (TrocaPdvItem item : trocaPdvItens) {
			if (item.isSelecionado()) {
				alteracoes = alteracoes.add(item.getValorLiquido());
			}
		}
		return alteracoes;
	}
}

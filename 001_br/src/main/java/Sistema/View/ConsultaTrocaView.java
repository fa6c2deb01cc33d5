/*
 * Lists ConsultaTroca rows in a table and shows the selected row's product code and name in a
 * label below it. The table model is built from colunas and the given list. Each click calls
 * selecionaLinha, which reads lista at the selected row index, so table rows must stay in lista
 * order. The constructor selects row 0 and fills the label right away, so the list needs at least
 * one item.
 */
package Sistema.View;

import Sistema.Componentes.BigDecimalCellRenderer;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.Label;
import Sistema.Componentes.LocalDateCellRenderer;
import Sistema.Componentes.PdvTableModel;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Tabela;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.MouseClickedListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import evdemex.pojo.ConsultaTroca;

/**
 * Tela de consulta para troca de produtos.
 */
public class ConsultaTrocaView extends FormPanel {

	private PdvTableModel<ConsultaTroca> tableModel;
	private Tabela table;
	private Label labelProduto;
	
	private final static Font FONTE_LABEL = FontePdv.NEGRITO_16;
	/**
	 * Each row describes one column. Its third entry is the value class, which chooses between the
	 * LocalDate and BigDecimal renderers registered in getTable and the default renderer.
	 */
	private final Object[][] colunas = {
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), String.class, 0}, 
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), LocalDate.class, 0}, 
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), Integer.class, 0},
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), String.class, 0}, 
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), String.class, 300}, 
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), String.class, 0}, 
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), BigDecimal.class, 0},
			{FinanciamentoDesconto.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi(""), BigDecimal.class, 0}};
	
	/**
	 * Shared by the table model and selecionaLinha, which index into it with the same row numbers.
	 */
	private List<ConsultaTroca> lista;
	
	public ConsultaTrocaView(final List<ConsultaTroca> lista) {
		this.lista = lista;
		initComponents();
	}

	private void initComponents() {
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(getTable()), FinanciamentoDesconto.IIiiIiiIIiIi(""));
		this.add(getPanelInferior(), VasilhameTotalizacao.IIiiIiiIIiIi(""));
		this.selecionaLinha();
	}
	
	private Tabela getTable() {
		if (this.table == null) {
			this.table = new Tabela(getTableModel());
			this.table.ajustarTamanhoColunas();
			this.table.setFont(FontePdv.NEGRITO_12);
			// Without focus the table takes no arrow keys, so the selection changes only by mouse
			// click, and each click refreshes the label.
			this.table.setFocusable(false);
			// Needs at least one row, because JTable rejects a selection interval outside its row
			// range.
			this.table.setRowSelectionInterval(0, 0);
			this.table.setDefaultRenderer(LocalDate.class, new LocalDateCellRenderer());
			this.table.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
			this.table.addMouseListener((MouseClickedListener) event -> selecionaLinha());
		}
		return this.table;
	}

	
	private PdvTableModel<ConsultaTroca> getTableModel() {
		if (this.tableModel == null) {
			this.tableModel = new PdvTableModel<>(colunas, this.lista);
		}
		return this.tableModel;
	}
	
	private JPanel getPanelInferior() {
		JPanel painel = new RoundedPanel(false);
		painel.setLayout(new FlowLayout(FlowLayout.LEFT));
		painel.add(this.getLabelProduto());
		return painel;
	}
	
	private Label getLabelProduto() {
		if (this.labelProduto == null) {
			this.labelProduto = new Label();
			this.labelProduto.setFont(FONTE_LABEL);
		}
		return this.labelProduto;
	}
	
	/**
	 * Builds the product code, a separator and the name into one text. A text of exactly 50
	 * characters is shown as it is, because only lengths above 50 are wrapped. A longer text is
	 * split by Util.wrapStr into pieces of at most 50 characters, each followed by the separator
	 * text, with fixed texts added before and after.
	 */
	private void selecionaLinha() {
		ConsultaTroca model = this.lista.get(this.getTable().getSelectedRow());
		String desc = new StringBuilder().insert(0, model.getProduto()).append(FinanciamentoDesconto.IIiiIiiIIiIi("")).append(model.getNomeProduto()).toString();
		// descricoes longas sao quebradas em linhas de ate 50 caracteres
		if (desc.length() > 50) {
			StringBuilder aux = new StringBuilder(VasilhameTotalizacao.IIiiIiiIIiIi(""));
			for (String string : Util.wrapStr(desc, 50)) {
				aux.append(string).append(FinanciamentoDesconto.IIiiIiiIIiIi(""));
			}
			aux.append(VasilhameTotalizacao.IIiiIiiIIiIi(""));
			desc = aux.toString();
		}
		this.getLabelProduto().setText(desc);
	}
}

/*
 * Lists the invoices of one sales contract in a dialog whose OK button is hidden. The constructor
 * passes the contract id to atualizaTable, which asks the contract invoice rules object for the
 * rows and loads them into the lazily built table. Each row is a string-keyed map. getTable builds
 * the table from the six columns of getColunasTableModel and then caps the width of each of those
 * six columns.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.ShortCutUtil;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

/**
 * Janela para exibir as notas fiscais do contrato de venda
 **/
public class JanelaListaNotaFiscal extends UnicoDialog {

	public static final long serialVersionUID = 5128885547621376590L;

	/**
	 * Rows are the string-keyed maps returned by buscaDadosContratoNotaFiscal.
	 */
	private UnicoTable<HashMap<String, Object>> table;

	public JanelaListaNotaFiscal(Long idContratoVenda) {
		super(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
		atualizaTable(idContratoVenda);
	}

	@Override
	protected JPanel criarContentPanel() {
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setText(ShortCutUtil.IIiiIiiiiIIii(""));

		UnicoFormPanel painelCadastro = new UnicoFormPanel<>();
		painelCadastro.setTitulo(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

		UnicoTableBotoesPanel tableBotoesPanel = new UnicoTableBotoesPanel();
		tableBotoesPanel.setPreferredSize(new Dimension(700, 300));
		tableBotoesPanel.setTable(getTable());
		painelCadastro.add(ShortCutUtil.IIiiIiiiiIIii(""), tableBotoesPanel, true);

		return painelCadastro;
	}
	
	/**
	 * Can be called again with another id to replace the rows: the new result becomes the data
	 * source and fireTableDataChanged redraws it. The id is passed through with no check here.
	 */
	public void atualizaTable(Long valor) {		
		getTable().setFonteDados(ContratoVendaNotaFiscalRN.getInstance().buscaDadosContratoNotaFiscal(valor));
		getTable().fireTableDataChanged();
	}

	public UnicoTable<HashMap<String, Object>> getTable() {
		if (table == null) {
			table = new UnicoTable(getColunasTableModel());
			// Indices 0 to 5 exist only because getColunasTableModel adds exactly six columns, and
			// removing one there would make these calls fail. The caps are 120, 200, 100, 100, 100
			// and 200.
			table.getColumnModel().getColumn(0).setMaxWidth(120);
			table.getColumnModel().getColumn(1).setMaxWidth(200);
			table.getColumnModel().getColumn(2).setMaxWidth(100);
			table.getColumnModel().getColumn(3).setMaxWidth(100);
			table.getColumnModel().getColumn(4).setMaxWidth(100);
			table.getColumnModel().getColumn(5).setMaxWidth(200);
		}
		return table;
	}

	public List<UnicoTableModelTwoColuna> getColunasTableModel() {
		// 1 ^ 3 is 2, so the list starts with capacity 2 and grows to six entries.
		List<UnicoTableModelTwoColuna> columns = new ArrayList<UnicoTableModelTwoColuna>(1 ^ 3);

		BigDecimalCellRenderer unicoBigDecimalCellRenderer;
		(unicoBigDecimalCellRenderer = new BigDecimalCellRenderer()).setEscalaFixa(2);

		columns.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),	ShortCutUtil.IIiiIiiiiIIii("")));
		columns.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),	ShortCutUtil.IIiiIiiiiIIii("")));
		columns.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""),	ShortCutUtil.IIiiIiiiiIIii("")));
		columns.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")));
		// The fifth column is rendered as a date.
		columns.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), new DateCellRenderer()));
		// The sixth column uses the renderer fixed to a scale of 2.
		columns.add(new UnicoTableModelTwoColuna(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii(""), unicoBigDecimalCellRenderer));
		return columns;
	}

}

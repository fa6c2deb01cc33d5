/*
 * A Swing table panel that pairs a code in the first column with a Finalizador picked from a combo
 * box in the second. Each row is an Object[] from the list passed to the constructor, and the
 * anonymous table model reads and writes those arrays in place. carregarMeiosPagamento fills the
 * combo from FinalizadorRN and refreshes the table. getMapMeioPagamentos turns the same rows into
 * a map from code to Finalizador.
 */
package evdemex.view.importacao;

import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextCellEditor;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.DicaDoDia;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.table.AbstractTableModel;

public class TablePanelMeioPagamentoAtoCotepe extends UnicoTableBotoesPanel {

	/**
	 * Indexes into each row array: slot 0 holds the code as a String and slot 1 the chosen
	 * Finalizador; getMapMeioPagamentos casts the slots by these.
	 */
	private static final int MEIO_PAGAMENTO_ECF = 0;
	private static final int MEIO_PAGAMENTO_EVDEMEX = 1;

	private UnicoTable table;

	private AbstractTableModel model;

	/**
	 * The constructor keeps the caller's list reference rather than a copy, so cell edits write
	 * straight into the caller's row arrays.
	 */
	List<Object[]> meiosPagamento = new ArrayList<Object[]>();

	private UnicoComboBox comboMeiosPagamento;

	public TablePanelMeioPagamentoAtoCotepe(List<Object[]> initialData) {
		super();

		this.meiosPagamento = initialData;
		setTable(getTable(), 20, 30);
		setPreferredSize(new Dimension(1260, 400));
		carregarMeiosPagamento();
	}

	/**
	 * Built lazily once. Column 0 is edited as text, and column 1 through the single shared combo,
	 * so its cell takes the selected Finalizador.
	 */
	protected UnicoTable getTable() {
		if (table == null) {
			table = new UnicoTable(getModel());
			table.getColumnModel().getColumn(0).setCellEditor(new UnicoTextCellEditor(100));
			table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(getComboMeiosPagamento()));
		}
		return table;
	}

	private AbstractTableModel getModel() {
		if (model == null) {
			model = new AbstractTableModel() {

				public static final long serialVersionUID = -1669429196115528563L;

				String[] colunas = new String[]{ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")};
				
				boolean[] editavel = new boolean[] {true, true};

				
				@Override
				public Object getValueAt(int rowIndex, int columnIndex) {
					Object[] linha = meiosPagamento.get(rowIndex);
					return linha[columnIndex];
				}

				@Override
				public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
					// AbstractTableModel.setValueAt does nothing by itself; the actual write into
					// the row array happens below, and only for columns marked editable.
					super.setValueAt(aValue, rowIndex, columnIndex);
					if (editavel[columnIndex]) {
						Object[] linha = meiosPagamento.get(rowIndex);
						linha[columnIndex] = aValue;
					}
				}
			
				@Override
				public int getRowCount() {
					// A null list shows as zero rows here, but getMapMeioPagamentos calls size()
					// on it with no such check.
					return meiosPagamento != null ? meiosPagamento.size() : 0;
				}

				@Override
				public int getColumnCount() {
					return colunas.length;
				}

				@Override
				public boolean isCellEditable(int rowIndex, int columnIndex) {
					return editavel[columnIndex];
				}

				@Override
				public String getColumnName(int columnIndex) {
					return colunas[columnIndex];
				}

			};
		}
		return model;
	}

	private UnicoComboBox getComboMeiosPagamento() {
		if (comboMeiosPagamento == null) {
			comboMeiosPagamento = new UnicoComboBox(DicaDoDia.IIiiIiiiiIIii(""));
		}
		return comboMeiosPagamento;
	}

	/**
	 * The combo is cleared before refilling, so repeated calls don't duplicate entries. The loop
	 * expects buscarLista to return a non-null list.
	 */
	public void carregarMeiosPagamento() {
		List<Finalizador> lista = FinalizadorRN.getInstance().buscarLista();
		getComboMeiosPagamento().removeAllItems();
		for (Iterator<Finalizador> iterator = lista.iterator(); iterator.hasNext();) {
			Finalizador fin = iterator.next();
			getComboMeiosPagamento().addItem(fin);
		}
		getModel().fireTableDataChanged();
	}
	
	/**
	 * A later row with the same code overwrites an earlier one: rows {"01", A} and {"01", B} give
	 * {"01"=B}. A row whose combo cell was never chosen maps its code to null.
	 */
	public Map<String, Finalizador> getMapMeioPagamentos() {
		Map<String, Finalizador> map = new HashMap<String, Finalizador>(meiosPagamento.size());
		for (int i = 0; i < meiosPagamento.size(); i++) {
			Object[] linha = meiosPagamento.get(i);
			String cod = (String) linha[MEIO_PAGAMENTO_ECF];
			Finalizador fin = (Finalizador) linha[MEIO_PAGAMENTO_EVDEMEX];
			map.put(cod, fin);
		}
		return map;
	}
}

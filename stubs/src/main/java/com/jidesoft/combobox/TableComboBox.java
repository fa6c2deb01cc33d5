// Stand-in for the commercial JIDE combobox TableComboBox (not served by any registry): picks the value of one column of a table shown in the drop-down.
package com.jidesoft.combobox;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class TableComboBox extends AbstractComboBox {

	private TableModel _tableModel;
	private JTable _table;
	private int _valueColumnIndex;
	private int _maximumRowCount = 8;

	public TableComboBox() {
		this(new DefaultTableModel());
	}

	public TableComboBox(TableModel tableModel) {
		super();
		_tableModel = tableModel;
	}

	public TableModel getTableModel() {
		return _tableModel;
	}

	public void setTableModel(TableModel tableModel) {
		_tableModel = tableModel;
		resetPopup();
	}

	protected JTable createTable(TableModel model) {
		return new JTable(model);
	}

	public JTable getTable() {
		return _table;
	}

	public int getValueColumnIndex() {
		return _valueColumnIndex;
	}

	public void setValueColumnIndex(int valueColumnIndex) {
		_valueColumnIndex = valueColumnIndex;
		resetPopup();
	}

	public int getMaximumRowCount() {
		return _maximumRowCount;
	}

	public void setMaximumRowCount(int maximumRowCount) {
		_maximumRowCount = maximumRowCount;
	}

	@Override
	public PopupPanel createPopupComponent() {
		_table = createTable(_tableModel);
		if (_table == null) {
			_table = new JTable(_tableModel);
		}
		return new TableChooserPanel(_table, _valueColumnIndex, _maximumRowCount);
	}

	/** Drops the built drop-down so the next one uses the current table model. */
	public void resetPopup() {
		hidePopup();
		discardPopupPanel();
	}
}

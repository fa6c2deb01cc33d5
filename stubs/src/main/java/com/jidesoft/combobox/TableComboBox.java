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

	/** The value of the value column shown with the given text, or null. */
	@Override
	protected Object convertFromString(String text) {
		if (text == null || text.isEmpty() || _tableModel == null) {
			return null;
		}
		for (int row = 0; row < _tableModel.getRowCount(); row++) {
			Object value = _tableModel.getValueAt(row, _valueColumnIndex);
			if (value != null && text.equals(convertToString(value))) {
				return value;
			}
		}
		return null;
	}

	/** Row whose value column holds the selected item, or -1. */
	public int getSelectedIndex() {
		Object selected = getSelectedItem();
		if (selected == null || _tableModel == null) {
			return -1;
		}
		for (int row = 0; row < _tableModel.getRowCount(); row++) {
			if (selected.equals(_tableModel.getValueAt(row, _valueColumnIndex))) {
				return row;
			}
		}
		return -1;
	}

	/** Selects the value column of the row; -1 clears the selection. */
	public void setSelectedIndex(int row) {
		if (row < 0 || _tableModel == null || row >= _tableModel.getRowCount()) {
			setSelectedItem(null);
		} else {
			setSelectedItem(_tableModel.getValueAt(row, _valueColumnIndex));
		}
	}

	/** Called once the drop-down's table is set up. */
	protected void setupTable(JTable table) {
	}

	protected TableChooserPanel createTableChooserPanel(TableModel tableModel, Class<?> type) {
		return new TableChooserPanel(tableModel, type) {
			@Override
			protected JTable createTable(TableModel model) {
				JTable table = TableComboBox.this.createTable(model);
				return table != null ? table : super.createTable(model);
			}

			@Override
			protected void setupTable(JTable table) {
				super.setupTable(table);
				TableComboBox.this.setupTable(table);
			}
		};
	}

	@Override
	public PopupPanel createPopupComponent() {
		TableChooserPanel panel = createTableChooserPanel(_tableModel, getType());
		panel.setValueColumnIndex(_valueColumnIndex);
		panel.setMaximumRowCount(_maximumRowCount);
		_table = panel.getTable();
		return panel;
	}

	/** Drops the built drop-down so the next one uses the current table model. */
	public void resetPopup() {
		hidePopup();
		discardPopupPanel();
	}
}

// Stand-in for the commercial JIDE combobox TableChooserPanel (not served by any registry): a table in the drop-down; a click or Enter picks the row's value.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class TableChooserPanel extends PopupPanel {

	private final TableModel _tableModel;
	private final Class<?> _type;
	private JTable _table;
	private int _valueColumnIndex;
	private int _maximumRowCount = 8;

	public TableChooserPanel(TableModel tableModel, Class<?> type) {
		super(new BorderLayout());
		_tableModel = tableModel;
		_type = type;
		_table = createTable(tableModel);
		if (_table == null) {
			_table = new JTable(tableModel);
		}
		setupTable(_table);
		add(new JScrollPane(_table), BorderLayout.CENTER);
		setDefaultFocusComponent(_table);
	}

	protected JTable createTable(TableModel tableModel) {
		return new JTable(tableModel);
	}

	/** Single selection; a click or Enter picks the row. */
	protected void setupTable(JTable table) {
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				pick();
			}
		});
		table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "pick");
		table.getActionMap().put("pick", new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				pick();
			}
		});
	}

	public JTable getTable() {
		return _table;
	}

	public TableModel getTableModel() {
		return _tableModel;
	}

	public Class<?> getType() {
		return _type;
	}

	public int getValueColumnIndex() {
		return _valueColumnIndex;
	}

	public void setValueColumnIndex(int valueColumnIndex) {
		_valueColumnIndex = valueColumnIndex;
	}

	public void setMaximumRowCount(int maximumRowCount) {
		_maximumRowCount = maximumRowCount;
	}

	@Override
	public Dimension getPreferredSize() {
		int rows = Math.max(1, Math.min(_maximumRowCount, _table.getRowCount()));
		int header = _table.getTableHeader() != null ? _table.getTableHeader().getPreferredSize().height : 0;
		return new Dimension(Math.max(200, _table.getPreferredSize().width + 20), rows * _table.getRowHeight() + header + 6);
	}

	private void pick() {
		int row = _table.getSelectedRow();
		if (row >= 0 && _valueColumnIndex < _table.getModel().getColumnCount()) {
			setSelectedObject(_table.getModel().getValueAt(_table.convertRowIndexToModel(row), _valueColumnIndex));
		}
	}

	@Override
	protected void setSelectedObjectQuietly(Object selectedObject) {
		super.setSelectedObjectQuietly(selectedObject);
		if (_table == null) {
			return;
		}
		for (int row = 0; row < _table.getRowCount(); row++) {
			if (Objects.equals(_table.getModel().getValueAt(_table.convertRowIndexToModel(row), _valueColumnIndex), selectedObject)) {
				if (_table.getSelectedRow() != row) {
					_table.setRowSelectionInterval(row, row);
				}
				_table.scrollRectToVisible(_table.getCellRect(row, 0, true));
				return;
			}
		}
		_table.clearSelection();
	}
}

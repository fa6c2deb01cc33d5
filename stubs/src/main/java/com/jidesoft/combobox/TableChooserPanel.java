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

public class TableChooserPanel extends PopupPanel {

	private final JTable _table;
	private int _valueColumnIndex;

	public TableChooserPanel(JTable table, int valueColumnIndex, int maximumRowCount) {
		super(new BorderLayout());
		_table = table;
		_valueColumnIndex = valueColumnIndex;
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scroll = new JScrollPane(_table);
		int rows = Math.max(1, Math.min(maximumRowCount, _table.getRowCount()));
		scroll.setPreferredSize(new Dimension(Math.max(200, _table.getPreferredSize().width + 20),
				rows * _table.getRowHeight() + (_table.getTableHeader() != null ? _table.getTableHeader().getPreferredSize().height : 0) + 4));
		add(scroll, BorderLayout.CENTER);
		_table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				pick();
			}
		});
		_table.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "pick");
		_table.getActionMap().put("pick", new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				pick();
			}
		});
		setDefaultFocusComponent(_table);
	}

	public JTable getTable() {
		return _table;
	}

	private void pick() {
		int row = _table.getSelectedRow();
		if (row >= 0 && _valueColumnIndex < _table.getColumnCount()) {
			setSelectedObject(_table.getModel().getValueAt(_table.convertRowIndexToModel(row), _valueColumnIndex));
		}
	}

	@Override
	protected void setSelectedObjectQuietly(Object selectedObject) {
		super.setSelectedObjectQuietly(selectedObject);
		_table.clearSelection();
		for (int row = 0; row < _table.getRowCount(); row++) {
			if (Objects.equals(_table.getModel().getValueAt(_table.convertRowIndexToModel(row), _valueColumnIndex), selectedObject)) {
				_table.setRowSelectionInterval(row, row);
				_table.scrollRectToVisible(_table.getCellRect(row, 0, true));
				break;
			}
		}
	}
}

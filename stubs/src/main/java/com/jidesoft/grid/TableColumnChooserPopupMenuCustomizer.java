// Stand-in for the commercial JIDE grid TableColumnChooserPopupMenuCustomizer (not served by any registry): header popup items that hide and show columns.
package com.jidesoft.grid;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {

	private final Map<JTable, Map<Object, TableColumn>> _hidden = new HashMap<JTable, Map<Object, TableColumn>>();

	public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
		final JTable table = header.getTable();
		TableHeaderPopupMenuInstaller.addSeparatorIfNecessary(popup);
		for (int i = 0; i < table.getColumnCount(); i++) {
			final int column = i;
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(getDisplayColumnName(table, i), true);
			item.addActionListener(e -> hideColumn(table, column));
			popup.add(item);
		}
		Map<Object, TableColumn> hidden = _hidden.get(table);
		if (hidden != null) {
			for (final TableColumn column : hidden.values().toArray(new TableColumn[0])) {
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(column.getHeaderValue()), false);
				item.addActionListener(e -> showColumn(table, column));
				popup.add(item);
			}
		}
	}

	protected String getDisplayColumnName(JTable table, int column) {
		return table.getColumnName(column);
	}

	protected void hideColumn(JTable table, int column) {
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		_hidden.computeIfAbsent(table, k -> new HashMap<Object, TableColumn>()).put(tableColumn.getIdentifier(), tableColumn);
		table.removeColumn(tableColumn);
	}

	protected void showColumn(JTable table, TableColumn column) {
		Map<Object, TableColumn> hidden = _hidden.get(table);
		if (hidden != null && hidden.remove(column.getIdentifier()) != null) {
			table.addColumn(column);
		}
	}
}

// Stand-in for the commercial JIDE grid TableHeaderPopupMenuInstaller (not served by any registry): shows a popup menu on the table header, filled by its customizers.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableHeaderPopupMenuInstaller {

	private final JTable _table;
	private final List<TableHeaderPopupMenuCustomizer> _customizers = new ArrayList<TableHeaderPopupMenuCustomizer>();

	public TableHeaderPopupMenuInstaller(JTable table) {
		_table = table;
		// the table's header may be replaced later: listen on the table and look up the header each time
		MouseAdapter listener = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				maybeShow(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				maybeShow(e);
			}
		};
		table.addPropertyChangeListener("tableHeader", evt -> {
			if (evt.getOldValue() instanceof JTableHeader) {
				((JTableHeader) evt.getOldValue()).removeMouseListener(listener);
			}
			if (evt.getNewValue() instanceof JTableHeader) {
				((JTableHeader) evt.getNewValue()).addMouseListener(listener);
			}
		});
		if (table.getTableHeader() != null) {
			table.getTableHeader().addMouseListener(listener);
		}
	}

	public JTable getTable() {
		return _table;
	}

	public void addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer) {
		_customizers.add(customizer);
	}

	public void removeTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer) {
		_customizers.remove(customizer);
	}

	private void maybeShow(MouseEvent e) {
		if (!e.isPopupTrigger() || _customizers.isEmpty()) {
			return;
		}
		JTableHeader header = (JTableHeader) e.getSource();
		int column = header.columnAtPoint(e.getPoint());
		JPopupMenu popup = new JPopupMenu();
		for (TableHeaderPopupMenuCustomizer customizer : _customizers) {
			customizer.customizePopupMenu(header, popup, column);
		}
		if (popup.getComponentCount() > 0) {
			popup.show(header, e.getX(), e.getY());
		}
	}

	/** Adds a separator unless the menu is empty or already ends with one. */
	public static void addSeparatorIfNecessary(JPopupMenu popup) {
		int count = popup.getComponentCount();
		if (count == 0) {
			return;
		}
		Component last = popup.getComponent(count - 1);
		if (!(last instanceof JSeparator)) {
			popup.addSeparator();
		}
	}
}

// Stand-in for the commercial JIDE grid TreeTableCellRenderer (not served by any registry): renders the tree column through a TreeExpandablePanel.
package com.jidesoft.grid;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TreeTableCellRenderer implements TableCellRenderer, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private TableCellRenderer _actualRenderer;
	private final Map<TreeTable, TreeExpandablePanel> _panels = new WeakHashMap<TreeTable, TreeExpandablePanel>();

	public TreeTableCellRenderer() {
	}

	public TreeTableCellRenderer(TableCellRenderer actualRenderer) {
		_actualRenderer = actualRenderer;
	}

	public TableCellRenderer getActualRenderer() {
		return _actualRenderer;
	}

	public void setActualRenderer(TableCellRenderer actualRenderer) {
		if (actualRenderer != this) {
			_actualRenderer = actualRenderer;
		}
	}

	protected TreeExpandablePanel createTreeExpandablePanel(TreeTable treeTable) {
		return new TreeExpandablePanel(treeTable);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		TableCellRenderer actual = _actualRenderer != null ? _actualRenderer : table.getDefaultRenderer(Object.class);
		if (actual == this) {
			actual = new DefaultTableCellRenderer();
		}
		Component c = actual.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		if (!(table instanceof TreeTable)) {
			return c;
		}
		TreeTable treeTable = (TreeTable) table;
		TreeExpandablePanel panel = _panels.computeIfAbsent(treeTable, this::createTreeExpandablePanel);
		Row r = treeTable.getRowAt(row);
		boolean expandable = r instanceof ExpandableRow && ((ExpandableRow) r).hasChildren();
		boolean expanded = r instanceof ExpandableRow && ((ExpandableRow) r).isExpanded();
		int level = r instanceof ExpandableRow ? ((ExpandableRow) r).getLevel() : 0;
		if (c instanceof JComponent) {
			((JComponent) c).setBorder(null);
		}
		panel.setRow(c, expandable, expanded, level, hasFocus);
		panel.setForeground(c.getForeground());
		return panel;
	}
}

// Stand-in for the commercial JIDE grid TreeExpandablePanel (not served by any registry): the tree column cell of a TreeTable, indented with a +/- sign before the value.
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class TreeExpandablePanel extends JPanel {

	static final int INDENT = 16;

	private final TreeTable _treeTable;
	private boolean _expandable;
	private boolean _expanded;
	private int _level;
	private boolean _hasFocus;

	public TreeExpandablePanel(TreeTable treeTable) {
		super(new BorderLayout());
		_treeTable = treeTable;
		setOpaque(true);
	}

	public TreeTable getTreeTable() {
		return _treeTable;
	}

	/** Sets what the cell shows: the value component and the row's place in the tree. */
	public void setRow(Component actual, boolean expandable, boolean expanded, int level, boolean hasFocus) {
		removeAll();
		add(actual, BorderLayout.CENTER);
		_expandable = expandable;
		_expanded = expanded;
		_level = level;
		_hasFocus = hasFocus;
		setBackground(actual.getBackground());
		setBorder(new EmptyBorder(0, (level + 1) * INDENT, 0, 0));
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		paintFocus(g);
	}

	@Override
	protected void paintComponent(Graphics g) {
		paintBackground(g);
		paintExpandIcon(g);
	}

	protected void paintBackground(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void paintExpandIcon(Graphics g) {
		if (!_expandable) {
			return;
		}
		int size = 8;
		int x = _level * INDENT + (INDENT - size) / 2;
		int y = (getHeight() - size) / 2;
		g.setColor(Color.GRAY);
		g.drawRect(x, y, size, size);
		g.setColor(getForeground() != null ? getForeground() : Color.BLACK);
		g.drawLine(x + 2, y + size / 2, x + size - 2, y + size / 2);
		if (!_expanded) {
			g.drawLine(x + size / 2, y + 2, x + size / 2, y + size - 2);
		}
	}

	protected void paintFocus(Graphics g) {
		if (_hasFocus) {
			Color c = UIManager.getColor("Table.focusCellHighlightBorder");
			g.setColor(c != null ? c : Color.DARK_GRAY);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}

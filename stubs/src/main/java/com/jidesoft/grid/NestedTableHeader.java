// Stand-in for the commercial JIDE grid NestedTableHeader (not served by any registry): a table header with a band of column-group titles above the column titles.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class NestedTableHeader extends EditableTableHeader {

	private final List<TableColumnGroup> _groups = new ArrayList<TableColumnGroup>();
	private final CellRendererPane _rendererPane = new CellRendererPane();

	public NestedTableHeader() {
		super();
		add(_rendererPane);
	}

	public NestedTableHeader(TableColumnModel columnModel) {
		super(columnModel);
		add(_rendererPane);
	}

	public void addColumnGroup(TableColumnGroup group) {
		_groups.add(group);
		revalidate();
	}

	public void removeColumnGroup(TableColumnGroup group) {
		_groups.remove(group);
		revalidate();
	}

	public void clearColumnGroups() {
		_groups.clear();
		revalidate();
	}

	public List<TableColumnGroup> getColumnGroups() {
		return _groups;
	}

	/**
	 * In this stub, all column groups share one band, one header row high. JIDE's
	 * NestedTableHeader instead gives each level of nested groups its own row.
	 */
	private int getGroupBandHeight() {
		if (_groups.isEmpty()) {
			return 0;
		}
		return super.getPreferredSize().height;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.height += getGroupBandHeight();
		return d;
	}

	@Override
	public Rectangle getHeaderRect(int column) {
		Rectangle r = super.getHeaderRect(column);
		int band = getGroupBandHeight();
		r.y += band;
		r.height -= band;
		return r;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int band = getGroupBandHeight();
		if (band == 0 || getColumnModel() == null) {
			return;
		}
		TableCellRenderer renderer = getDefaultRenderer();
		TableColumnModel cm = getColumnModel();
		int x = 0;
		int i = 0;
		while (i < cm.getColumnCount()) {
			TableColumn column = cm.getColumn(i);
			TableColumnGroup group = groupOf(column);
			int width = column.getWidth();
			int j = i + 1;
			while (group != null && j < cm.getColumnCount() && group.contains(cm.getColumn(j))) {
				width += cm.getColumn(j).getWidth();
				j++;
			}
			if (group != null && renderer != null) {
				Component c = renderer.getTableCellRendererComponent(getTable(), group.getHeaderValue(), false, false, -1, i);
				_rendererPane.paintComponent(g, c, this, x, 0, width, band, true);
			}
			x += width;
			i = j;
		}
	}

	private TableColumnGroup groupOf(TableColumn column) {
		for (TableColumnGroup group : _groups) {
			if (group.contains(column)) {
				return group;
			}
		}
		return null;
	}
}

// Stand-in for the commercial JIDE grid TreeTableModel (not served by any registry): a table model of rows with children; shows the rows of expanded parents.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public abstract class TreeTableModel<T extends Row> extends AbstractTableModel {

	private final List<T> _rows = new ArrayList<T>();
	private final List<Row> _visible = new ArrayList<Row>();

	public TreeTableModel() {
	}

	public TreeTableModel(List<? extends T> rows) {
		if (rows != null) {
			_rows.addAll(rows);
		}
		refresh();
	}

	/** Top-level rows. */
	public List<T> getRows() {
		return _rows;
	}

	public void setOriginalRows(List<? extends T> rows) {
		_rows.clear();
		if (rows != null) {
			_rows.addAll(rows);
		}
		refresh();
	}

	public void addRow(T row) {
		_rows.add(row);
		refresh();
	}

	public void addRow(int index, T row, boolean fireEvent) {
		_rows.add(Math.max(0, Math.min(index, _rows.size())), row);
		if (fireEvent) {
			refresh();
		} else {
			rebuild();
		}
	}

	public void addRows(List<? extends T> rows) {
		if (rows != null) {
			_rows.addAll(rows);
		}
		refresh();
	}

	public void removeRow(T row) {
		if (!_rows.remove(row) && row instanceof ExpandableRow && ((ExpandableRow) row).getParent() != null) {
			((ExpandableRow) row).getParent().removeChild(row);
		}
		refresh();
	}

	public void removeRows(List<? extends T> rows) {
		for (T row : rows) {
			if (!_rows.remove(row) && row instanceof ExpandableRow && ((ExpandableRow) row).getParent() != null) {
				((ExpandableRow) row).getParent().removeChild(row);
			}
		}
		refresh();
	}

	public void clear() {
		_rows.clear();
		refresh();
	}

	public void moveUpRow(T row) {
		int i = _rows.indexOf(row);
		if (i > 0) {
			Collections.swap(_rows, i, i - 1);
			refresh();
		}
	}

	public void moveDownRow(T row) {
		int i = _rows.indexOf(row);
		if (i >= 0 && i < _rows.size() - 1) {
			Collections.swap(_rows, i, i + 1);
			refresh();
		}
	}

	/** Visible row at the given index. */
	public Row getRowAt(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= _visible.size()) {
			return null;
		}
		return _visible.get(rowIndex);
	}

	public int getRowIndex(Row row) {
		return _visible.indexOf(row);
	}

	public void expandRow(int rowIndex, boolean expand) {
		Row row = getRowAt(rowIndex);
		if (row instanceof ExpandableRow) {
			expandRow((ExpandableRow) row, expand);
		}
	}

	public void expandRow(ExpandableRow row, boolean expand) {
		if (row.isExpanded() != expand) {
			row.setExpanded(expand);
			refresh();
		}
	}

	public void expandAll() {
		setExpandedAll(_rows, true);
		refresh();
	}

	public void collapseAll() {
		setExpandedAll(_rows, false);
		refresh();
	}

	private void setExpandedAll(List<?> rows, boolean expanded) {
		for (Object o : rows) {
			if (o instanceof ExpandableRow && ((ExpandableRow) o).hasChildren()) {
				((ExpandableRow) o).setExpanded(expanded);
				setExpandedAll(((ExpandableRow) o).getChildren(), expanded);
			}
		}
	}

	/** Rebuilds the visible rows and tells the listeners. */
	public void refresh() {
		rebuild();
		fireTableDataChanged();
	}

	private void rebuild() {
		_visible.clear();
		addVisible(_rows);
	}

	private void addVisible(List<?> rows) {
		for (Object o : rows) {
			if (o instanceof Row) {
				_visible.add((Row) o);
				if (o instanceof ExpandableRow && ((ExpandableRow) o).isExpanded() && ((ExpandableRow) o).hasChildren()) {
					addVisible(((ExpandableRow) o).getChildren());
				}
			}
		}
	}

	public int getRowCount() {
		return _visible.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Row row = getRowAt(rowIndex);
		return row == null ? null : row.getValueAt(columnIndex);
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		Row row = getRowAt(rowIndex);
		if (row != null) {
			row.setValueAt(value, columnIndex);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		Row row = getRowAt(rowIndex);
		return row != null && row.isCellEditable(columnIndex);
	}
}

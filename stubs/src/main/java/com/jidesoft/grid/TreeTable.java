// Stand-in for the commercial JIDE grid TreeTable (not served by any registry): a table over a TreeTableModel; the first column shows the tree and a click on the +/- expands a row.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class TreeTable extends SortableTable {

	private TableCellRenderer _treeRenderer;
	private int _treeColumnIndex = 0;
	private boolean _showTreeLines = true;
	private boolean _showLeafNodeTreeLines = true;
	private boolean _clearSelectionOnTableDataChanges = true;
	private boolean _selectRowWhenToggling = true;
	private boolean _doubleClickEnabled = true;

	public TreeTable() {
		super();
		installExpandListener();
	}

	public TreeTable(TableModel model) {
		super(model);
		installExpandListener();
	}

	private void installExpandListener() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				int column = columnAtPoint(e.getPoint());
				if (row < 0 || column < 0 || convertColumnIndexToModel(column) != _treeColumnIndex) {
					return;
				}
				Row r = getRowAt(row);
				if (!(r instanceof ExpandableRow) || !((ExpandableRow) r).hasChildren()) {
					return;
				}
				int x = e.getX() - getCellRect(row, column, false).x;
				int start = ((ExpandableRow) r).getLevel() * TreeExpandablePanel.INDENT;
				if ((_doubleClickEnabled && e.getClickCount() == 2) || (x >= start && x < start + TreeExpandablePanel.INDENT)) {
					expandRow(row, !((ExpandableRow) r).isExpanded());
					if (_selectRowWhenToggling) {
						int shown = getRowIndex(r);
						if (shown >= 0) {
							setRowSelectionInterval(shown, shown);
						}
					}
				}
			}
		});
	}

	/** A plain TreeTableModel is wrapped so that the rows sort among their siblings. */
	@Override
	protected ISortableTableModel createSortableTableModel(TableModel model) {
		return new SortableTreeTableModel(model);
	}

	/** View row showing the given tree row, or -1. */
	public int getRowIndex(Row row) {
		TreeTableModel<?> tree = getTreeTableModel();
		if (tree == null) {
			return -1;
		}
		int treeRow = tree.getRowIndex(row);
		return treeRow < 0 ? -1 : TableModelWrapperUtils.getRowAt(getModel(), treeRow);
	}

	@Override
	public void tableChanged(javax.swing.event.TableModelEvent e) {
		java.util.List<Row> selected = new java.util.ArrayList<Row>();
		if (!_clearSelectionOnTableDataChanges && getSelectionModel() != null) {
			for (int row : getSelectedRows()) {
				Row r = getRowAt(row);
				if (r != null) {
					selected.add(r);
				}
			}
		}
		super.tableChanged(e);
		for (Row r : selected) {
			int row = getRowIndex(r);
			if (row >= 0 && row < getRowCount()) {
				addRowSelectionInterval(row, row);
			}
		}
	}

	public boolean isShowTreeLines() {
		return _showTreeLines;
	}

	/**
	 * The tree-line setting is only stored here before a repaint, because TreeExpandablePanel in
	 * this stub draws no tree lines. JIDE's TreeTable does draw the lines that connect rows when
	 * this is on. The same holds for the leaf-node setting below.
	 */
	public void setShowTreeLines(boolean showTreeLines) {
		_showTreeLines = showTreeLines;
		repaint();
	}

	public boolean isShowLeafNodeTreeLines() {
		return _showLeafNodeTreeLines;
	}

	public void setShowLeafNodeTreeLines(boolean showLeafNodeTreeLines) {
		_showLeafNodeTreeLines = showLeafNodeTreeLines;
		repaint();
	}

	public void setClearSelectionOnTableDataChanges(boolean clear) {
		_clearSelectionOnTableDataChanges = clear;
	}

	public void setSelectRowWhenToggling(boolean selectRowWhenToggling) {
		_selectRowWhenToggling = selectRowWhenToggling;
	}

	/** Shows the row (expanding its parents) and selects it. */
	public void setSelectedRow(Row row) {
		TreeTableModel<?> tree = getTreeTableModel();
		if (tree == null || row == null) {
			return;
		}
		for (ExpandableRow p = row instanceof ExpandableRow ? ((ExpandableRow) row).getParent() : null; p != null; p = p.getParent()) {
			if (!p.isExpanded()) {
				tree.expandRow(p, true);
			}
		}
		int index = getRowIndex(row);
		if (index >= 0) {
			setRowSelectionInterval(index, index);
			scrollRectToVisible(getCellRect(index, 0, true));
		}
	}

	public void setDoubleClickEnabled(boolean doubleClickEnabled) {
		_doubleClickEnabled = doubleClickEnabled;
	}

	/** Renderer of the tree column: indents the row and draws its +/- sign. */
	protected TableCellRenderer createCellRenderer() {
		return new TreeTableCellRenderer();
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		if (convertColumnIndexToModel(column) == _treeColumnIndex) {
			if (_treeRenderer == null) {
				_treeRenderer = createCellRenderer();
			}
			if (_treeRenderer instanceof TreeTableCellRenderer) {
				((TreeTableCellRenderer) _treeRenderer).setActualRenderer(super.getCellRenderer(row, column));
			}
			return _treeRenderer;
		}
		return super.getCellRenderer(row, column);
	}

	public int getTreeColumnIndex() {
		return _treeColumnIndex;
	}

	public void setTreeColumnIndex(int treeColumnIndex) {
		_treeColumnIndex = treeColumnIndex;
		repaint();
	}

	public TreeTableModel<?> getTreeTableModel() {
		TableModel model = TableModelWrapperUtils.getActualTableModel(getModel(), TreeTableModel.class);
		return model instanceof TreeTableModel ? (TreeTableModel<?>) model : null;
	}

	/** Row shown at the given view row. */
	public Row getRowAt(int row) {
		TreeTableModel<?> tree = getTreeTableModel();
		if (tree == null || row < 0) {
			return null;
		}
		return tree.getRowAt(TableModelWrapperUtils.getActualRowAt(getModel(), row, TreeTableModel.class));
	}

	public void expandRow(int row, boolean expand) {
		Row r = getRowAt(row);
		TreeTableModel<?> tree = getTreeTableModel();
		if (r instanceof ExpandableRow && tree != null) {
			tree.expandRow((ExpandableRow) r, expand);
		}
	}

	public void expandAll() {
		TreeTableModel<?> tree = getTreeTableModel();
		if (tree != null) {
			tree.expandAll();
		}
	}

	public void collapseAll() {
		TreeTableModel<?> tree = getTreeTableModel();
		if (tree != null) {
			tree.collapseAll();
		}
	}
}

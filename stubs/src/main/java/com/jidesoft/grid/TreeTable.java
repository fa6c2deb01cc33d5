// Stand-in for the commercial JIDE grid TreeTable (not served by any registry): a table over a TreeTableModel; the first column shows the tree and a click on the +/- expands a row.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class TreeTable extends JideTable {

	private TableCellRenderer _treeRenderer;
	private int _treeColumnIndex = 0;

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
				if (e.getClickCount() == 2 || (x >= start && x < start + TreeExpandablePanel.INDENT)) {
					expandRow(row, !((ExpandableRow) r).isExpanded());
				}
			}
		});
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

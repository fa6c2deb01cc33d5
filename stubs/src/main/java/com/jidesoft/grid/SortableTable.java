// Stand-in for the commercial JIDE grid SortableTable (not served by any registry): a JideTable whose model is wrapped in a sortable model; a header click sorts.
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class SortableTable extends JideTable {

	// false by default, so the models set while the JTable constructor runs get wrapped too
	private boolean _sortingDisabled;
	private MouseAdapter _headerListener;

	public SortableTable() {
		super();
	}

	public SortableTable(TableModel model) {
		super(model);
	}

	protected ISortableTableModel createSortableTableModel(TableModel model) {
		return new SortableTableModel(model);
	}

	/** While the table is sortable, a model set here is wrapped in a sortable model. */
	@Override
	public void setModel(TableModel model) {
		if (model != null && !_sortingDisabled && !(model instanceof ISortableTableModel)) {
			model = createSortableTableModel(model);
		}
		super.setModel(model);
	}

	public ISortableTableModel getSortableTableModel() {
		return SortableTableModel.getSortableModel(getModel());
	}

	public boolean isSortable() {
		return !_sortingDisabled;
	}

	/** A table made sortable gets its model wrapped; the columns stay as they are. */
	public void setSortable(boolean sortable) {
		_sortingDisabled = !sortable;
		TableModel model = getModel();
		if (sortable && model != null && !(model instanceof ISortableTableModel)) {
			boolean autoCreate = getAutoCreateColumnsFromModel();
			setAutoCreateColumnsFromModel(false);
			setModel(model);
			setAutoCreateColumnsFromModel(autoCreate);
		}
	}

	public void sortColumn(int column) {
		sortColumn(column, true, true);
	}

	public void sortColumn(int column, boolean reset, boolean ascending) {
		ISortableTableModel model = getSortableTableModel();
		if (model != null) {
			model.sortColumn(column, reset, ascending);
		}
	}

	/** Row of the unsorted model shown at the given row. */
	public int getActualRowAt(int row) {
		ISortableTableModel model = getSortableTableModel();
		return model == null ? row : model.getActualRowAt(row);
	}

	/** Row that shows the given row of the unsorted model. */
	public int getSortedRowAt(int actualRow) {
		ISortableTableModel model = getSortableTableModel();
		return model == null ? actualRow : model.getSortedRowAt(actualRow);
	}

	public void unsort() {
		ISortableTableModel model = getSortableTableModel();
		if (model != null) {
			model.unsort();
		}
	}

	@Override
	public void setTableHeader(JTableHeader header) {
		JTableHeader old = getTableHeader();
		if (_headerListener == null) {
			_headerListener = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (_sortingDisabled || !SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1) {
						return;
					}
					JTableHeader h = (JTableHeader) e.getSource();
					if (h instanceof AutoFilterTableHeader && ((AutoFilterTableHeader) h).isFilterButtonAt(e.getPoint())) {
						return;
					}
					if (h.getResizingColumn() != null || h.getCursor().getType() != java.awt.Cursor.DEFAULT_CURSOR) {
						return;
					}
					int viewColumn = h.columnAtPoint(e.getPoint());
					ISortableTableModel model = getSortableTableModel();
					if (viewColumn < 0 || model == null) {
						return;
					}
					int column = convertColumnIndexToModel(viewColumn);
					if (model instanceof SortableTableModel && !((SortableTableModel) model).isColumnSortable(column)) {
						return;
					}
					boolean reset = !e.isControlDown();
					if (model.isColumnSorted(column)) {
						if (model.isColumnAscending(column)) {
							model.sortColumn(column, reset, false);
						} else {
							model.unsort();
						}
					} else {
						model.sortColumn(column, reset, true);
					}
					h.repaint();
				}
			};
		}
		if (old != null) {
			old.removeMouseListener(_headerListener);
		}
		super.setTableHeader(header);
		if (header != null) {
			header.addMouseListener(_headerListener);
		}
	}
}

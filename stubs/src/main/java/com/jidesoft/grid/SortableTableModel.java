// Stand-in for the commercial JIDE grid SortableTableModel (not served by any registry): shows the wrapped model's rows sorted by the chosen columns.
package com.jidesoft.grid;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.TableModel;

public class SortableTableModel extends DefaultTableModelWrapper implements ISortableTableModel {

	private final List<SortItem> _sortingColumns = new ArrayList<SortItem>();
	private final Collator _collator = Collator.getInstance();

	public SortableTableModel(TableModel model) {
		super(model);
	}

	public static ISortableTableModel getSortableModel(TableModel model) {
		while (model != null) {
			if (model instanceof ISortableTableModel) {
				return (ISortableTableModel) model;
			}
			model = model instanceof TableModelWrapper ? ((TableModelWrapper) model).getActualModel() : null;
		}
		return null;
	}

	public List<SortItem> getSortingColumns() {
		return _sortingColumns;
	}

	public void sortColumn(int column) {
		sortColumn(column, true, true);
	}

	public void sortColumn(int column, boolean reset, boolean ascending) {
		if (!isColumnSortable(column)) {
			return;
		}
		if (reset) {
			_sortingColumns.clear();
		} else {
			for (int i = _sortingColumns.size() - 1; i >= 0; i--) {
				if (_sortingColumns.get(i).getColumn() == column) {
					_sortingColumns.remove(i);
				}
			}
		}
		_sortingColumns.add(new SortItem(column, ascending));
		resort();
	}

	public void reverseColumnSortOrder(int column) {
		for (SortItem item : _sortingColumns) {
			if (item.getColumn() == column) {
				item.setAscending(!item.isAscending());
			}
		}
		resort();
	}

	public void unsort() {
		_sortingColumns.clear();
		resort();
	}

	public boolean isColumnSorted(int column) {
		for (SortItem item : _sortingColumns) {
			if (item.getColumn() == column) {
				return true;
			}
		}
		return false;
	}

	public boolean isColumnAscending(int column) {
		for (SortItem item : _sortingColumns) {
			if (item.getColumn() == column) {
				return item.isAscending();
			}
		}
		return true;
	}

	public boolean isColumnSortable(int column) {
		return true;
	}

	public int getSortedRowAt(int actualRow) {
		return getVisualRowAt(actualRow);
	}

	private void resort() {
		reset();
		fireTableDataChanged();
	}

	@Override
	protected void reset() {
		super.reset();
		if (_sortingColumns == null || _sortingColumns.isEmpty() || _indexes.length < 2) {
			return;
		}
		Integer[] boxed = new Integer[_indexes.length];
		for (int i = 0; i < boxed.length; i++) {
			boxed[i] = _indexes[i];
		}
		sortRows(boxed, getRowComparator());
		for (int i = 0; i < boxed.length; i++) {
			_indexes[i] = boxed[i];
		}
	}

	/** Orders the actual row indexes; the tree model keeps children under their parents. */
	protected void sortRows(Integer[] rows, Comparator<Integer> comparator) {
		Arrays.sort(rows, comparator);
	}

	protected Comparator<Integer> getRowComparator() {
		return new Comparator<Integer>() {
			public int compare(Integer r1, Integer r2) {
				for (SortItem item : _sortingColumns) {
					int column = item.getColumn();
					if (column < 0 || column >= _model.getColumnCount()) {
						continue;
					}
					int c = SortableTableModel.this.compare(_model.getValueAt(r1, column), _model.getValueAt(r2, column), column);
					if (c != 0) {
						return item.isAscending() ? c : -c;
					}
				}
				return r1.compareTo(r2);
			}
		};
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected int compare(Object o1, Object o2, int column) {
		if (o1 == o2) {
			return 0;
		}
		if (o1 == null) {
			return -1;
		}
		if (o2 == null) {
			return 1;
		}
		if (o1 instanceof String && o2 instanceof String) {
			return _collator.compare(o1, o2);
		}
		if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
			return ((Comparable) o1).compareTo(o2);
		}
		if (o1 instanceof Number && o2 instanceof Number) {
			return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
		}
		return _collator.compare(o1.toString(), o2.toString());
	}
}

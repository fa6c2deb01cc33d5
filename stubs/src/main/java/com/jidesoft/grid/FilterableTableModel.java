// Stand-in for the commercial JIDE grid FilterableTableModel (not served by any registry): shows the wrapped model's rows its filters accept.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.table.TableModel;

public class FilterableTableModel extends DefaultTableModelWrapper implements IFilterableTableModel {

	private Map<Integer, List<Predicate<Object>>> _filters;
	private boolean _filtersApplied;

	public FilterableTableModel(TableModel model) {
		super(model);
	}

	public void addFilter(int column, Predicate<Object> filter) {
		if (_filters == null) {
			_filters = new LinkedHashMap<Integer, List<Predicate<Object>>>();
		}
		_filters.computeIfAbsent(column, k -> new ArrayList<Predicate<Object>>()).add(filter);
	}

	public void removeAllFilters(int column) {
		if (_filters != null) {
			_filters.remove(column);
		}
	}

	public void clearFilters() {
		if (_filters != null) {
			_filters.clear();
		}
	}

	public void setFiltersApplied(boolean applied) {
		_filtersApplied = applied;
		refresh();
	}

	public boolean isFiltersApplied() {
		return _filtersApplied;
	}

	public boolean isColumnAutoFilterable(int column) {
		return true;
	}

	public boolean isColumnVisible(int column) {
		return true;
	}

	public void refresh() {
		reset();
		fireTableDataChanged();
	}

	@Override
	protected void reset() {
		super.reset();
		if (!_filtersApplied || !hasActiveFilters()) {
			return;
		}
		int[] kept = new int[_indexes.length];
		int n = 0;
		for (int row : _indexes) {
			if (accepts(row)) {
				kept[n++] = row;
			}
		}
		_indexes = java.util.Arrays.copyOf(kept, n);
	}

	protected boolean hasActiveFilters() {
		return _filters != null && !_filters.isEmpty();
	}

	/** True when the actual row passes every column's filters. */
	protected boolean accepts(int row) {
		if (_filters == null) {
			return true;
		}
		for (Map.Entry<Integer, List<Predicate<Object>>> e : _filters.entrySet()) {
			int column = e.getKey();
			for (Predicate<Object> filter : e.getValue()) {
				if (column >= 0) {
					if (!filter.test(_model.getValueAt(row, column))) {
						return false;
					}
				} else {
					boolean any = false;
					for (int c = 0; c < _model.getColumnCount() && !any; c++) {
						any = isColumnVisible(c) && filter.test(_model.getValueAt(row, c));
					}
					if (!any) {
						return false;
					}
				}
			}
		}
		return true;
	}
}

// Stand-in for the commercial JIDE grid IFilterableTableModel (not served by any registry): a table model that hides the rows its filters reject.
package com.jidesoft.grid;

import java.util.function.Predicate;

import javax.swing.table.TableModel;

public interface IFilterableTableModel extends TableModel {

	/** Adds a filter on a column's values; column -1 means the row passes when any column passes. */
	void addFilter(int column, Predicate<Object> filter);

	void clearFilters();

	void setFiltersApplied(boolean applied);

	boolean isFiltersApplied();

	boolean isColumnAutoFilterable(int column);

	void refresh();
}

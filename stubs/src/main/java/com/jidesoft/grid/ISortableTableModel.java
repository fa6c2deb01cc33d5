// Stand-in for the commercial JIDE grid ISortableTableModel (not served by any registry): a table model that sorts its rows by columns.
package com.jidesoft.grid;

import java.util.List;

import javax.swing.table.TableModel;

public interface ISortableTableModel extends TableModel {

	List<SortItem> getSortingColumns();

	/** Row of the wrapped model shown at the given row. */
	int getActualRowAt(int row);

	/** Row that shows the given row of the wrapped model. */
	int getSortedRowAt(int actualRow);

	void sortColumn(int column, boolean reset, boolean ascending);

	void reverseColumnSortOrder(int column);

	void unsort();

	boolean isColumnSorted(int column);

	boolean isColumnAscending(int column);

	class SortItem {

		private final int column;
		public boolean ascending;

		public SortItem(int column, boolean ascending) {
			this.column = column;
			this.ascending = ascending;
		}

		public int getColumn() {
			return column;
		}

		public boolean isAscending() {
			return ascending;
		}

		public void setAscending(boolean ascending) {
			this.ascending = ascending;
		}
	}
}

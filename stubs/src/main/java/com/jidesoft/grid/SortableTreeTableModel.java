// Stand-in for the commercial JIDE grid SortableTreeTableModel (not served by any registry): sorts a tree table's rows among their siblings.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.TableModel;

public class SortableTreeTableModel extends SortableTableModel {

	/** Sortable options of a column: not sortable, only the top-level rows, or every level. */
	public static final int SORTABLE_NONE = 0;
	public static final int SORTABLE_ROOT_LEVEL = 1;
	public static final int SORTABLE_ALL_LEVELS = 2;

	private int _defaultSortableOption = SORTABLE_ALL_LEVELS;
	private final java.util.Map<Integer, Integer> _sortableOptions = new java.util.HashMap<Integer, Integer>();

	public SortableTreeTableModel(TableModel model) {
		super(model);
	}

	public int getDefaultSortableOption() {
		return _defaultSortableOption;
	}

	public void setDefaultSortableOption(int option) {
		_defaultSortableOption = option;
	}

	public int getSortableOption(int column) {
		Integer option = _sortableOptions == null ? null : _sortableOptions.get(column);
		return option != null ? option : _defaultSortableOption;
	}

	public void setSortableOption(int column, int option) {
		_sortableOptions.put(column, option);
	}

	@Override
	public boolean isColumnSortable(int column) {
		return getSortableOption(column) != SORTABLE_NONE;
	}

	private boolean isRootLevelOnly() {
		List<SortItem> items = getSortingColumns();
		return items != null && !items.isEmpty() && getSortableOption(items.get(0).getColumn()) == SORTABLE_ROOT_LEVEL;
	}

	@Override
	protected void sortRows(Integer[] rows, Comparator<Integer> comparator) {
		TreeTableModel<?> tree = (TreeTableModel<?>) TableModelWrapperUtils.getActualTableModel(_model, TreeTableModel.class);
		if (!(tree instanceof TreeTableModel)) {
			super.sortRows(rows, comparator);
			return;
		}
		// level of each shown row: children follow their parent, so the rows form groups by level
		int[] levels = new int[rows.length];
		for (int i = 0; i < rows.length; i++) {
			int treeRow = TableModelWrapperUtils.getActualRowAt(_model, rows[i], TreeTableModel.class);
			Row row = tree.getRowAt(treeRow);
			levels[i] = row instanceof ExpandableRow ? ((ExpandableRow) row).getLevel() : 0;
		}
		List<Integer> out = new ArrayList<Integer>();
		sortLevel(rows, levels, 0, rows.length, comparator, out, isRootLevelOnly());
		for (int i = 0; i < rows.length; i++) {
			rows[i] = out.get(i);
		}
	}

	private void sortLevel(Integer[] rows, int[] levels, int from, int to, final Comparator<Integer> comparator, List<Integer> out, boolean rootOnly) {
		List<int[]> groups = new ArrayList<int[]>();
		int i = from;
		while (i < to) {
			int start = i;
			int level = levels[i];
			i++;
			while (i < to && levels[i] > level) {
				i++;
			}
			groups.add(new int[] { start, i });
		}
		int[][] sorted = groups.toArray(new int[groups.size()][]);
		Comparator<int[]> byFirstRow = new Comparator<int[]>() {
			public int compare(int[] g1, int[] g2) {
				return comparator.compare(rows[g1[0]], rows[g2[0]]);
			}
		};
		if (!rootOnly || from == 0) {
			Arrays.sort(sorted, byFirstRow);
		}
		for (int[] g : sorted) {
			out.add(rows[g[0]]);
			if (g[1] > g[0] + 1) {
				sortLevel(rows, levels, g[0] + 1, g[1], comparator, out, rootOnly);
			}
		}
	}
}

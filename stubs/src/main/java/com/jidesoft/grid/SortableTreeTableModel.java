// Stand-in for the commercial JIDE grid SortableTreeTableModel (not served by any registry): sorts a tree table's rows among their siblings.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.TableModel;

public class SortableTreeTableModel extends SortableTableModel {

	public SortableTreeTableModel(TableModel model) {
		super(model);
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
		sortLevel(rows, levels, 0, rows.length, comparator, out);
		for (int i = 0; i < rows.length; i++) {
			rows[i] = out.get(i);
		}
	}

	private void sortLevel(Integer[] rows, int[] levels, int from, int to, final Comparator<Integer> comparator, List<Integer> out) {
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
		Arrays.sort(sorted, new Comparator<int[]>() {
			public int compare(int[] g1, int[] g2) {
				return comparator.compare(rows[g1[0]], rows[g2[0]]);
			}
		});
		for (int[] g : sorted) {
			out.add(rows[g[0]]);
			if (g[1] > g[0] + 1) {
				sortLevel(rows, levels, g[0] + 1, g[1], comparator, out);
			}
		}
	}
}

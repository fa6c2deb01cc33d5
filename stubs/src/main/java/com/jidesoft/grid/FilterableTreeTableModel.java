// Stand-in for the commercial JIDE grid FilterableTreeTableModel (not served by any registry): filters a tree table, keeping the parents of the rows that pass.
package com.jidesoft.grid;

import java.util.HashSet;
import java.util.Set;

import javax.swing.table.TableModel;

public class FilterableTreeTableModel extends FilterableTableModel {

	public FilterableTreeTableModel(TableModel model) {
		super(model);
	}

	@Override
	protected void reset() {
		super.reset();
		TreeTableModel<?> tree = (TreeTableModel<?>) TableModelWrapperUtils.getActualTableModel(_model, TreeTableModel.class);
		if (!(tree instanceof TreeTableModel) || _indexes.length == (_model == null ? 0 : _model.getRowCount())) {
			return;
		}
		// keep the parents of the accepted rows
		Set<Row> keep = new HashSet<Row>();
		for (int row : _indexes) {
			Row r = tree.getRowAt(TableModelWrapperUtils.getActualRowAt(_model, row, TreeTableModel.class));
			while (r != null && keep.add(r) && r instanceof ExpandableRow) {
				r = ((ExpandableRow) r).getParent();
			}
		}
		int n = _model.getRowCount();
		int[] kept = new int[n];
		int count = 0;
		for (int row = 0; row < n; row++) {
			if (keep.contains(tree.getRowAt(TableModelWrapperUtils.getActualRowAt(_model, row, TreeTableModel.class)))) {
				kept[count++] = row;
			}
		}
		_indexes = java.util.Arrays.copyOf(kept, count);
	}
}

// Stand-in for the commercial JIDE grid Row (not served by any registry): one row of a TreeTableModel.
package com.jidesoft.grid;

public interface Row {

	Object getValueAt(int columnIndex);

	void setValueAt(Object value, int columnIndex);

	boolean isCellEditable(int columnIndex);

	/** Depth in the tree: 0 for a top-level row. */
	int getLevel();
}

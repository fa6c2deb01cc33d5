// Stand-in for the commercial JIDE grid IntegerCellEditor (not served by any registry): edits an Integer.
package com.jidesoft.grid;

public class IntegerCellEditor extends NumberCellEditor {

	public IntegerCellEditor() {
		setType(Integer.class);
	}

	@Override
	protected Number toNumber(Number n) {
		return n.doubleValue() == n.intValue() ? Integer.valueOf(n.intValue()) : null;
	}
}

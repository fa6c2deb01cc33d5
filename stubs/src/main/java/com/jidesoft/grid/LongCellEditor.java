// Stand-in for the commercial JIDE grid LongCellEditor (not served by any registry): edits a Long.
package com.jidesoft.grid;

public class LongCellEditor extends NumberCellEditor {

	public LongCellEditor() {
		setType(Long.class);
	}

	@Override
	protected Number toNumber(Number n) {
		return n.doubleValue() == n.longValue() ? Long.valueOf(n.longValue()) : null;
	}
}

// Stand-in for the commercial JIDE grid NumberCellRenderer (not served by any registry): shows a number right-aligned in the locale's format.
package com.jidesoft.grid;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NumberCellRenderer extends DefaultTableCellRenderer {

	private final NumberFormat _format;

	public NumberCellRenderer() {
		this(NumberFormat.getInstance());
	}

	public NumberCellRenderer(NumberFormat format) {
		_format = format;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		setText(value instanceof Number ? _format.format(value) : value == null ? "" : value.toString());
	}
}

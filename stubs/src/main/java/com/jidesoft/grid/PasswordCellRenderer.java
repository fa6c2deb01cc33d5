// Stand-in for the commercial JIDE grid PasswordCellRenderer (not served by any registry): shows a password cell masked.
package com.jidesoft.grid;

import javax.swing.table.DefaultTableCellRenderer;

public class PasswordCellRenderer extends DefaultTableCellRenderer {

	private static final char ECHO = '\u2022';

	@Override
	protected void setValue(Object value) {
		int n = value == null ? 0 : value.toString().length();
		char[] masked = new char[n];
		java.util.Arrays.fill(masked, ECHO);
		setText(new String(masked));
	}
}

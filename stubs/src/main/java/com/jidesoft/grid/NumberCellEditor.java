// Stand-in for the commercial JIDE grid NumberCellEditor (not served by any registry): edits a number in a text field.
package com.jidesoft.grid;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.SwingConstants;
import javax.swing.JTextField;

public class NumberCellEditor extends StringCellEditor {

	public NumberCellEditor() {
		setType(Number.class);
	}

	public NumberCellEditor(Class<?> type) {
		setType(type);
	}

	@Override
	protected JTextField createTextField() {
		JTextField field = super.createTextField();
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		return field;
	}

	@Override
	protected String toText(Object value) {
		return value instanceof Number ? NumberFormat.getInstance().format(value) : value.toString();
	}

	@Override
	protected Object fromText(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		ParsePosition pos = new ParsePosition(0);
		Number n = NumberFormat.getInstance().parse(text.trim(), pos);
		if (n == null || pos.getIndex() != text.trim().length()) {
			return null;
		}
		return toNumber(n);
	}

	/** Number of the editor's type. */
	protected Number toNumber(Number n) {
		return new BigDecimal(n.toString());
	}

	@Override
	public boolean stopCellEditing() {
		String text = getTextField().getText();
		if (text != null && !text.trim().isEmpty() && fromText(text) == null) {
			return false;
		}
		return super.stopCellEditing();
	}
}

// Stand-in for the commercial JIDE grid StringCellEditor (not served by any registry): edits a cell in a text field.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JTextField;

public class StringCellEditor extends ContextSensitiveCellEditor {

	private JTextField _textField;

	public StringCellEditor() {
		setType(String.class);
	}

	protected JTextField createTextField() {
		JTextField field = new JTextField();
		field.setBorder(DEFAULT_CELL_EDITOR_BORDER);
		field.addActionListener(e -> stopCellEditing());
		return field;
	}

	public JTextField getTextField() {
		if (_textField == null) {
			_textField = createTextField();
		}
		return _textField;
	}

	@Override
	protected Component getEditorComponent() {
		return getTextField();
	}

	@Override
	public void setCellEditorValue(Object value) {
		getTextField().setText(value == null ? "" : toText(value));
	}

	/** Text shown for a value. */
	protected String toText(Object value) {
		return value.toString();
	}

	/** Value of the typed text. */
	protected Object fromText(String text) {
		return text;
	}

	public Object getCellEditorValue() {
		return fromText(getTextField().getText());
	}
}

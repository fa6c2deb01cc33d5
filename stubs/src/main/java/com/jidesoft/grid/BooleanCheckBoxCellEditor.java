// Stand-in for the commercial JIDE grid BooleanCheckBoxCellEditor (not served by any registry): a check box that flips the cell's Boolean and stops editing at once.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class BooleanCheckBoxCellEditor extends ContextSensitiveCellEditor {

	private final JCheckBox _checkBox = new JCheckBox();

	public BooleanCheckBoxCellEditor() {
		setType(Boolean.class);
		_checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		_checkBox.setBorderPainted(false);
		_checkBox.setOpaque(true);
		_checkBox.addActionListener(e -> SwingUtilities.invokeLater(this::stopCellEditing));
	}

	@Override
	protected Component getEditorComponent() {
		return _checkBox;
	}

	@Override
	public void setCellEditorValue(Object value) {
		_checkBox.setSelected(Boolean.TRUE.equals(value));
	}

	public Object getCellEditorValue() {
		return Boolean.valueOf(_checkBox.isSelected());
	}

	@Override
	public Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		_checkBox.setBackground(table.getSelectionBackground());
		return c;
	}
}

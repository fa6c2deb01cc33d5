// Stand-in for the commercial JIDE grid EnumCellEditor (not served by any registry): picks one of an EnumConverter's values in a combo box.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import com.jidesoft.converter.EnumConverter;

public class EnumCellEditor extends ContextSensitiveCellEditor {

	private final EnumConverter _converter;
	private final JComboBox<Object> _comboBox;

	public EnumCellEditor(EnumConverter converter) {
		_converter = converter;
		setType(converter.getType());
		_comboBox = new JComboBox<Object>(converter.getObjects());
		_comboBox.setBorder(DEFAULT_CELL_EDITOR_BORDER);
		_comboBox.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				String text = value == null ? "" : _converter.toString(value, null);
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		_comboBox.addActionListener(e -> stopCellEditing());
	}

	@Override
	protected Component getEditorComponent() {
		return _comboBox;
	}

	@Override
	public void setCellEditorValue(Object value) {
		_comboBox.setSelectedItem(value);
	}

	public Object getCellEditorValue() {
		return _comboBox.getSelectedItem();
	}
}

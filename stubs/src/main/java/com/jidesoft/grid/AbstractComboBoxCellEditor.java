// Stand-in for the commercial JIDE grid AbstractComboBoxCellEditor (not served by any registry): edits a cell with an AbstractComboBox.
package com.jidesoft.grid;

import java.awt.Component;

import com.jidesoft.combobox.AbstractComboBox;

public abstract class AbstractComboBoxCellEditor extends ContextSensitiveCellEditor {

	private AbstractComboBox _comboBox;

	public abstract AbstractComboBox createAbstractComboBox();

	public AbstractComboBox getComboBox() {
		if (_comboBox == null) {
			_comboBox = createAbstractComboBox();
			_comboBox.setBorder(DEFAULT_CELL_EDITOR_BORDER);
			_comboBox.addItemListener(e -> {
				if (!_comboBox.isPopupVisible()) {
					stopCellEditing();
				}
			});
		}
		return _comboBox;
	}

	@Override
	protected Component getEditorComponent() {
		return getComboBox();
	}

	@Override
	public void setCellEditorValue(Object value) {
		getComboBox().setSelectedItem(value, false);
	}

	public Object getCellEditorValue() {
		return getComboBox().getSelectedItem();
	}
}

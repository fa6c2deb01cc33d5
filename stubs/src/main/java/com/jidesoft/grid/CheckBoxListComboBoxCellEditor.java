// Stand-in for the commercial JIDE grid CheckBoxListComboBoxCellEditor (not served by any registry): edits a cell of several values with a CheckBoxListComboBox.
package com.jidesoft.grid;

import com.jidesoft.combobox.AbstractComboBox;
import com.jidesoft.combobox.CheckBoxListComboBox;

public class CheckBoxListComboBoxCellEditor extends AbstractComboBoxCellEditor {

	public CheckBoxListComboBoxCellEditor() {
		setType(Object[].class);
	}

	@Override
	public AbstractComboBox createAbstractComboBox() {
		return new CheckBoxListComboBox();
	}
}

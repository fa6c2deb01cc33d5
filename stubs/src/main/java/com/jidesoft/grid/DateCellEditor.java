// Stand-in for the commercial JIDE grid DateCellEditor (not served by any registry): edits a Date cell with a DateComboBox.
package com.jidesoft.grid;

import java.util.Date;

import com.jidesoft.combobox.AbstractComboBox;
import com.jidesoft.combobox.DateComboBox;

public class DateCellEditor extends AbstractComboBoxCellEditor {

	public DateCellEditor() {
		setType(Date.class);
	}

	@Override
	public AbstractComboBox createAbstractComboBox() {
		return new DateComboBox();
	}
}

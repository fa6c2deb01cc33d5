/*
 * Lets JIDE grid date cells work with LocalDate: incoming LocalDate values are turned into Date
 * for the base editor, edited values come back as LocalDate, and every input passes validation.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.util.DataHoraFactory;

import com.jidesoft.grid.DateCellEditor;
import com.jidesoft.validation.ValidationResult;

import java.time.LocalDate;
import java.util.Date;

public class UnicoDateCellEditor extends DateCellEditor {

    public static final long serialVersionUID = -8852278822998517791L;

    public Object getCellEditorValue() {
        Date date = (Date) super.getCellEditorValue();
        return DataHoraFactory.date2LocalDate(date);
    }

    @Override
    public ValidationResult validate(Object o, Object o1) {
        // Always reports success, so the base editor never rejects an entry.
        return new ValidationResult(true);
    }

    public void setCellEditorValue(Object value) {
        if (value instanceof LocalDate) {
            super.setCellEditorValue(DataHoraFactory.localDate2Date((LocalDate) value));
        } else {
            // Values that are not LocalDate, null included, reach the base editor unchanged.
            super.setCellEditorValue(value);
        }
    }

}

// Stand-in for the commercial JIDE grid ContextSensitiveCellEditor (not served by any registry): base of the cell editors here; checks the value with validate() before it stops editing.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.validation.ValidationResult;

public abstract class ContextSensitiveCellEditor extends AbstractCellEditor implements TableCellEditor {

	public static final Border DEFAULT_CELL_EDITOR_BORDER = BorderFactory.createEmptyBorder(0, 1, 0, 1);

	private Class<?> _type;
	private ConverterContext _converterContext;
	private Object _originalValue;

	public Class<?> getType() {
		return _type;
	}

	public void setType(Class<?> type) {
		_type = type;
	}

	public ConverterContext getConverterContext() {
		return _converterContext;
	}

	public void setConverterContext(ConverterContext converterContext) {
		_converterContext = converterContext;
	}

	/** Puts the value into the editor component. */
	public abstract void setCellEditorValue(Object value);

	/** Component that edits the value. */
	protected abstract Component getEditorComponent();

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		_originalValue = value;
		Component c = getEditorComponent();
		setCellEditorValue(value);
		return c;
	}

	public ValidationResult validate(Object oldValue, Object newValue) {
		return new ValidationResult(true);
	}

	@Override
	public boolean stopCellEditing() {
		ValidationResult result = validate(_originalValue, getCellEditorValue());
		if (result != null && !result.isValid()) {
			return false;
		}
		return super.stopCellEditing();
	}
}

// Stand-in for the commercial JIDE grid EnumCellRenderer (not served by any registry): shows an enum value by the text of its EnumConverter.
package com.jidesoft.grid;

import javax.swing.table.DefaultTableCellRenderer;

import com.jidesoft.converter.EnumConverter;

public class EnumCellRenderer extends DefaultTableCellRenderer {

	private final EnumConverter _converter;
	private final Object _defaultValue;

	public EnumCellRenderer(EnumConverter converter) {
		_converter = converter;
		_defaultValue = null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public EnumCellRenderer(Class<?> enumType) {
		this(new EnumConverter((Class) enumType));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public EnumCellRenderer(Class<?> enumType, Object defaultValue) {
		_converter = new EnumConverter((Class) enumType);
		_defaultValue = defaultValue;
	}

	public EnumConverter getConverter() {
		return _converter;
	}

	@Override
	protected void setValue(Object value) {
		if (value == null) {
			value = _defaultValue;
		}
		String text = value == null ? null : _converter.toString(value, null);
		setText(text != null ? text : value == null ? "" : value.toString());
	}
}

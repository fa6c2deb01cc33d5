// Stand-in for the commercial JIDE combobox CheckBoxListComboBox (not served by any registry): picks several values of a list model; the selected item is an Object[].
package com.jidesoft.combobox;

import java.util.Arrays;
import java.util.Objects;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import com.jidesoft.converter.ConverterContext;

public class CheckBoxListComboBox extends AbstractComboBox {

	private ComboBoxModel<?> _model = new DefaultComboBoxModel<Object>();

	public CheckBoxListComboBox() {
		super();
	}

	public CheckBoxListComboBox(Object[] objects) {
		super();
		_model = new DefaultComboBoxModel<Object>(objects);
	}

	public CheckBoxListComboBox(ComboBoxModel<?> model) {
		super();
		_model = model;
	}

	@SuppressWarnings("rawtypes")
	public ComboBoxModel getModel() {
		return _model;
	}

	public void setModel(ComboBoxModel<?> model) {
		_model = model;
		discardPopupPanel();
		setSelectedItem(null);
	}

	protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel model, Class<?> type, ConverterContext context) {
		return new MultiSelectListChooserPanel(model, type, context);
	}

	@Override
	public PopupPanel createPopupComponent() {
		return createListChooserPanel(_model, getType(), getConverterContext());
	}

	/** Model index of the first selected value, or -1. */
	public int getSelectedIndex() {
		int[] indices = getSelectedIndices();
		return indices.length == 0 ? -1 : indices[0];
	}

	/** Selects the value at the model index; -1 clears the selection. */
	public void setSelectedIndex(int index) {
		setSelectedIndices(index < 0 ? new int[0] : new int[] { index });
	}

	public int[] getSelectedIndices() {
		Object[] selected = getSelectedObjects();
		if (selected == null) {
			return new int[0];
		}
		java.util.List<Integer> indices = new java.util.ArrayList<Integer>();
		for (int i = 0; i < _model.getSize(); i++) {
			for (Object o : selected) {
				if (Objects.equals(o, _model.getElementAt(i))) {
					indices.add(i);
					break;
				}
			}
		}
		return indices.stream().mapToInt(Integer::intValue).toArray();
	}

	public void setSelectedIndices(int[] indices) {
		if (indices == null || indices.length == 0) {
			setSelectedItem(null);
			return;
		}
		Object[] objects = new Object[indices.length];
		for (int i = 0; i < indices.length; i++) {
			objects[i] = _model.getElementAt(indices[i]);
		}
		setSelectedObjects(objects);
	}

	public Object[] getSelectedObjects() {
		Object o = getSelectedItem();
		return o instanceof Object[] ? (Object[]) o : null;
	}

	public void setSelectedObjects(Object[] objects) {
		setSelectedItem(objects);
	}

	@Override
	public void setSelectedItem(Object item, boolean fireEvent) {
		if (item != null && !(item instanceof Object[])) {
			item = new Object[] { item };
		}
		Object old = getSelectedItem();
		if (old instanceof Object[] && item instanceof Object[] && Arrays.equals((Object[]) old, (Object[]) item)) {
			return;
		}
		super.setSelectedItem(item, fireEvent);
	}

	@Override
	protected String convertToString(Object item) {
		if (item instanceof Object[]) {
			StringBuilder sb = new StringBuilder();
			for (Object o : (Object[]) item) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(o == null ? "" : super.convertToString(o));
			}
			return sb.toString();
		}
		return super.convertToString(item);
	}

	@Override
	protected Object convertFromString(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String[] parts = text.split(";");
		java.util.List<Object> found = new java.util.ArrayList<Object>();
		for (String part : parts) {
			for (int i = 0; i < _model.getSize(); i++) {
				Object element = _model.getElementAt(i);
				if (element != null && Objects.equals(super.convertToString(element), part.trim())) {
					found.add(element);
				}
			}
		}
		return found.toArray();
	}
}

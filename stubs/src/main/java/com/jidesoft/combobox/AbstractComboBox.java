// Stand-in for the commercial JIDE combobox AbstractComboBox (not served by any registry): a text field with a button that drops down a PopupPanel to pick the value.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicArrowButton;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;

public abstract class AbstractComboBox extends JPanel implements ItemSelectable {

	public static final int DROPDOWN = 0;
	public static final int DIALOG = 1;

	private JTextField _textField;
	private AbstractButton _button;
	private ComboBoxEditor _editor;
	private Object _selectedItem;
	private boolean _editable = true;
	private Class<?> _type;
	private ConverterContext _converterContext;
	private ObjectConverter _converter;
	private JPopupMenu _popup;
	private PopupPanel _popupPanel;
	private boolean _settingText;

	/** The item last told to the listeners; a change from it fires the events. */
	protected Object selectedItemReminder;

	protected AbstractComboBox() {
		this(DROPDOWN);
	}

	/**
	 * The style argument is ignored, so DIALOG still drops down a popup menu below the box, where
	 * JIDE shows the popup panel in a dialog.
	 */
	protected AbstractComboBox(int style) {
		super(new BorderLayout());
		initComponent();
	}

	protected void initComponent() {
		_textField = createTextField();
		_button = createButtonComponent();
		_editor = new Editor();
		add(_textField, BorderLayout.CENTER);
		add(_button, BorderLayout.EAST);
		_button.addActionListener(e -> {
			if (isPopupVisible()) {
				hidePopup();
			} else if (isEnabled()) {
				showPopup();
			}
		});
		_textField.addActionListener(e -> commitText());
		_textField.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent e) {
				if (!e.isTemporary() && _editable) {
					commitText();
				}
			}
		});
	}

	protected JTextField createTextField() {
		JTextField field = new JTextField();
		field.setBorder(UIManager.getBorder("ComboBox.editorBorder"));
		return field;
	}

	public AbstractButton createButtonComponent() {
		JButton button = new BasicArrowButton(BasicArrowButton.SOUTH);
		button.setFocusable(false);
		return button;
	}

	/** Content of the drop-down. */
	public abstract PopupPanel createPopupComponent();

	public JTextField getTextField() {
		return _textField;
	}

	public AbstractButton getButton() {
		return _button;
	}

	public ComboBoxEditor getEditor() {
		return _editor;
	}

	public Object getSelectedItem() {
		return _selectedItem;
	}

	public void setSelectedItem(Object item) {
		setSelectedItem(item, true);
	}

	public void setSelectedItem(Object item, boolean fireEvent) {
		Object old = selectedItemReminder;
		_selectedItem = item;
		selectedItemReminder = item;
		updateText();
		if (fireEvent && !Objects.equals(old, item)) {
			if (old != null) {
				fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
			}
			if (item != null) {
				fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
			}
			fireActionPerformed();
		}
	}

	/** Shows the selected item's text in the field. */
	protected void updateText() {
		_settingText = true;
		try {
			_textField.setText(_selectedItem == null ? "" : convertToString(_selectedItem));
		} finally {
			_settingText = false;
		}
	}

	protected String convertToString(Object item) {
		if (_converter != null) {
			return _converter.toString(item, _converterContext);
		}
		Class<?> type = _type != null ? _type : item.getClass();
		String s = ObjectConverterManager.toString(item, type, _converterContext);
		return s != null ? s : item.toString();
	}

	protected Object convertFromString(String text) {
		if (text == null || text.isEmpty()) {
			return null;
		}
		if (_converter != null) {
			return _converter.fromString(text, _converterContext);
		}
		if (_type != null) {
			return ObjectConverterManager.fromString(text, _type, _converterContext);
		}
		return text;
	}

	/** Takes the typed text as the value when the box is editable. */
	protected void commitText() {
		if (_settingText || !_editable) {
			return;
		}
		String text = _textField.getText();
		String current = _selectedItem == null ? "" : convertToString(_selectedItem);
		if (!Objects.equals(text, current)) {
			Object value = convertFromString(text);
			if (value == null && text != null && !text.trim().isEmpty()) {
				// text that gives no value is not taken: the field shows the selected item again
				updateText();
			} else {
				setSelectedItem(value);
			}
		}
	}

	public boolean isEditable() {
		return _editable;
	}

	public void setEditable(boolean editable) {
		_editable = editable;
		_textField.setEditable(editable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		_textField.setEnabled(enabled);
		_button.setEnabled(enabled);
	}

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

	public ObjectConverter getConverter() {
		return _converter;
	}

	public void setConverter(ObjectConverter converter) {
		_converter = converter;
		updateText();
	}

	public PopupPanel getPopupPanel() {
		return _popupPanel;
	}

	/** The drop-down window, null before it first shows. */
	public Component getWindow() {
		return _popup;
	}

	public boolean isPopupVisible() {
		return _popup != null && _popup.isVisible();
	}

	public void showPopup() {
		showPopupPanel();
	}

	public void hidePopup() {
		if (_popup != null) {
			_popup.setVisible(false);
		}
	}

	/** Where the drop-down shows, on the screen: below this box. */
	protected Point calculatePopupLocation() {
		Point p = isShowing() ? getLocationOnScreen() : new Point(0, 0);
		return new Point(p.x, p.y + getHeight());
	}

	/** Drops the built drop-down; the next showPopup builds a new one. */
	protected void discardPopupPanel() {
		_popup = null;
		_popupPanel = null;
	}

	protected void showPopupPanel() {
		if (_popupPanel == null) {
			_popupPanel = createPopupComponent();
			if (_popupPanel == null) {
				return;
			}
			_popupPanel.addItemListener(e -> {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					setSelectedItem(e.getItem());
					hidePopup();
				}
			});
			_popup = new JPopupMenu();
			_popup.setLayout(new BorderLayout());
			_popup.add(_popupPanel, BorderLayout.CENTER);
			for (PopupMenuListener l : listenerList.getListeners(PopupMenuListener.class)) {
				_popup.addPopupMenuListener(l);
			}
		}
		_popupPanel.setSelectedObjectQuietly(_selectedItem);
		preparePopup(_popupPanel);
		Dimension size = _popupPanel.getPreferredSize();
		_popup.setPopupSize(Math.max(size.width, getWidth()), size.height + 4);
		Point p = calculatePopupLocation();
		Point origin = isShowing() ? getLocationOnScreen() : new Point(0, 0);
		_popup.show(this, p.x - origin.x, p.y - origin.y);
		Component focus = _popupPanel.getDefaultFocusComponent();
		if (focus != null) {
			SwingUtilities.invokeLater(focus::requestFocusInWindow);
		}
	}

	/** Called before the drop-down shows, after it got the current value. */
	protected void preparePopup(PopupPanel panel) {
	}

	public void addPopupMenuListener(PopupMenuListener l) {
		listenerList.add(PopupMenuListener.class, l);
		if (_popup != null) {
			_popup.addPopupMenuListener(l);
		}
	}

	public void removePopupMenuListener(PopupMenuListener l) {
		listenerList.remove(PopupMenuListener.class, l);
		if (_popup != null) {
			_popup.removePopupMenuListener(l);
		}
	}

	public Object[] getSelectedObjects() {
		return _selectedItem == null ? null : new Object[] { _selectedItem };
	}

	public void addItemListener(ItemListener l) {
		listenerList.add(ItemListener.class, l);
	}

	public void removeItemListener(ItemListener l) {
		listenerList.remove(ItemListener.class, l);
	}

	protected void fireItemStateChanged(ItemEvent e) {
		for (ItemListener l : listenerList.getListeners(ItemListener.class)) {
			l.itemStateChanged(e);
		}
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	protected void fireActionPerformed() {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
			l.actionPerformed(e);
		}
	}

	private class Editor implements ComboBoxEditor {

		public Component getEditorComponent() {
			return _textField;
		}

		public void setItem(Object item) {
			setSelectedItem(item);
		}

		public Object getItem() {
			return getSelectedItem();
		}

		public void selectAll() {
			_textField.selectAll();
		}

		public void addActionListener(ActionListener l) {
			_textField.addActionListener(l);
		}

		public void removeActionListener(ActionListener l) {
			_textField.removeActionListener(l);
		}
	}

}

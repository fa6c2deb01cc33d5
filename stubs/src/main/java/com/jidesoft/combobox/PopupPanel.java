// Stand-in for the commercial JIDE combobox PopupPanel (not served by any registry): the drop-down content of an AbstractComboBox; tells item listeners what the user picked.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

import javax.swing.JPanel;

public class PopupPanel extends JPanel implements ItemSelectable {

	private Object _selectedObject;
	private Component _defaultFocusComponent;
	private String _title;

	public PopupPanel() {
		this(new BorderLayout());
	}

	public PopupPanel(LayoutManager layout) {
		super(layout);
	}

	public Object getSelectedObject() {
		return _selectedObject;
	}

	/** Sets the shown value; item listeners hear of a change only when fireEvent is true. */
	public void setSelectedObject(Object selectedObject, boolean fireEvent) {
		if (fireEvent) {
			setSelectedObject(selectedObject);
		} else {
			setSelectedObjectQuietly(selectedObject);
		}
	}

	/** Sets the shown value; item listeners hear of a change. */
	public void setSelectedObject(Object selectedObject) {
		Object old = _selectedObject;
		_selectedObject = selectedObject;
		if (!Objects.equals(old, selectedObject)) {
			if (old != null) {
				fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, old, ItemEvent.DESELECTED));
			}
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedObject, ItemEvent.SELECTED));
		}
	}

	/** Sets the shown value without telling the listeners. */
	protected void setSelectedObjectQuietly(Object selectedObject) {
		_selectedObject = selectedObject;
	}

	public Object[] getSelectedObjects() {
		return _selectedObject == null ? null : new Object[] { _selectedObject };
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

	public Component getDefaultFocusComponent() {
		return _defaultFocusComponent;
	}

	public void setDefaultFocusComponent(Component defaultFocusComponent) {
		_defaultFocusComponent = defaultFocusComponent;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		_title = title;
	}
}

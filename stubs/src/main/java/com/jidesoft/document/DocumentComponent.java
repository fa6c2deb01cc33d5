// Stand-in for the commercial JIDE document DocumentComponent (not served by any registry): one tab of a DocumentPane, a component with name, title and icon.
package com.jidesoft.document;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

public class DocumentComponent {

	private final JComponent _component;
	private final String _name;
	private String _title;
	private Icon _icon;
	private Component _defaultFocusComponent;
	private Component _lastFocusedComponent;
	private final EventListenerList _listeners = new EventListenerList();

	public DocumentComponent(JComponent component, String name) {
		this(component, name, name, null);
	}

	public DocumentComponent(JComponent component, String name, String title) {
		this(component, name, title, null);
	}

	public DocumentComponent(JComponent component, String name, String title, Icon icon) {
		_component = component;
		_name = name;
		_title = title;
		_icon = icon;
	}

	public JComponent getComponent() {
		return _component;
	}

	public String getName() {
		return _name;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public Icon getIcon() {
		return _icon;
	}

	public void setIcon(Icon icon) {
		_icon = icon;
	}

	public Component getDefaultFocusComponent() {
		return _defaultFocusComponent;
	}

	public void setDefaultFocusComponent(Component defaultFocusComponent) {
		_defaultFocusComponent = defaultFocusComponent;
	}

	public Component getLastFocusedComponent() {
		return _lastFocusedComponent;
	}

	public void setLastFocusedComponent(Component lastFocusedComponent) {
		_lastFocusedComponent = lastFocusedComponent;
	}

	/** Gives the focus back to the last focused component, else to the default one. */
	public void refocusLastFocusedComponent() {
		Component c = _lastFocusedComponent != null ? _lastFocusedComponent : _defaultFocusComponent;
		if (c != null) {
			c.requestFocusInWindow();
		}
	}

	public void addDocumentComponentListener(DocumentComponentListener l) {
		_listeners.add(DocumentComponentListener.class, l);
	}

	public void removeDocumentComponentListener(DocumentComponentListener l) {
		_listeners.remove(DocumentComponentListener.class, l);
	}

	public DocumentComponentListener[] getDocumentComponentListeners() {
		return _listeners.getListeners(DocumentComponentListener.class);
	}

	/** Tells the listeners; used by the DocumentPane. */
	public void fireDocumentComponentEvent(DocumentComponentEvent e) {
		for (DocumentComponentListener l : getDocumentComponentListeners()) {
			switch (e.getID()) {
			case DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED:
				l.documentComponentOpened(e);
				break;
			case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING:
				l.documentComponentClosing(e);
				break;
			case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED:
				l.documentComponentClosed(e);
				break;
			case DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED:
				l.documentComponentActivated(e);
				break;
			case DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED:
				l.documentComponentDeactivated(e);
				break;
			default:
				break;
			}
		}
	}
}

// Stand-in for the commercial JIDE document DocumentPane (not served by any registry): shows DocumentComponents as the tabs of a jide-oss JideTabbedPane.
package com.jidesoft.document;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StringConverter;

public class DocumentPane extends JPanel implements IDocumentPane {

	public interface TabbedPaneCustomizer {
		void customize(JideTabbedPane tabbedPane);
	}

	private final Map<String, DocumentComponent> _documents = new LinkedHashMap<String, DocumentComponent>();
	/**
	 * Every document shares this one tabbed pane, whereas the JIDE DocumentPane can split
	 * documents into several tab groups, each with a tabbed pane of its own.
	 */
	private final JideTabbedPane _tabbedPane = new JideTabbedPane();
	private StringConverter _titleConverter;
	private DocumentComponent _active;

	public DocumentPane() {
		super(new BorderLayout());
		add(_tabbedPane, BorderLayout.CENTER);
		_tabbedPane.setCloseAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				String name = getActiveDocumentName();
				if (name != null) {
					closeDocument(name);
				}
			}
		});
		_tabbedPane.addChangeListener(e -> activeTabChanged());
	}

	public JideTabbedPane getTabbedPane() {
		return _tabbedPane;
	}

	public void setTabPlacement(int placement) {
		_tabbedPane.setTabPlacement(placement);
	}

	public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
		// The customizer runs once, at once, on the single tabbed pane and is not kept. The JIDE
		// DocumentPane keeps it and applies it to each tabbed pane it creates for a group.
		if (customizer != null) {
			customizer.customize(_tabbedPane);
		}
	}

	public void setTitleConverter(StringConverter titleConverter) {
		_titleConverter = titleConverter;
	}

	private String title(DocumentComponent document) {
		String title = document.getTitle();
		return _titleConverter != null ? _titleConverter.convert(title) : title;
	}

	public void openDocument(DocumentComponent document) {
		if (_documents.containsKey(document.getName())) {
			return;
		}
		_documents.put(document.getName(), document);
		_tabbedPane.addTab(title(document), document.getIcon(), document.getComponent());
		document.fireDocumentComponentEvent(new DocumentComponentEvent(this, DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED, document));
	}

	public void closeDocument(String name) {
		DocumentComponent document = _documents.get(name);
		if (document == null) {
			return;
		}
		document.fireDocumentComponentEvent(new DocumentComponentEvent(this, DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING, document));
		_documents.remove(name);
		if (_active == document) {
			_active = null;
		}
		int index = _tabbedPane.indexOfComponent(document.getComponent());
		if (index >= 0) {
			_tabbedPane.removeTabAt(index);
		}
		document.fireDocumentComponentEvent(new DocumentComponentEvent(this, DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED, document));
	}

	public void closeAll() {
		for (String name : getDocumentNames()) {
			closeDocument(name);
		}
	}

	public void closeAllButThis(String name) {
		for (String other : getDocumentNames()) {
			if (!other.equals(name)) {
				closeDocument(other);
			}
		}
	}

	public DocumentComponent getDocument(String name) {
		return name == null ? null : _documents.get(name);
	}

	public boolean isDocumentOpened(String name) {
		return _documents.containsKey(name);
	}

	public int getDocumentCount() {
		return _documents.size();
	}

	public String[] getDocumentNames() {
		return _documents.keySet().toArray(new String[0]);
	}

	public void setActiveDocument(String name) {
		setActiveDocument(name, true);
	}

	public void setActiveDocument(String name, boolean requestFocus) {
		DocumentComponent document = getDocument(name);
		if (document == null) {
			return;
		}
		int index = _tabbedPane.indexOfComponent(document.getComponent());
		if (index >= 0 && _tabbedPane.getSelectedIndex() != index) {
			_tabbedPane.setSelectedIndex(index);
		}
		activeTabChanged();
		if (requestFocus) {
			document.refocusLastFocusedComponent();
		}
	}

	public DocumentComponent getActiveDocument() {
		return _active;
	}

	public String getActiveDocumentName() {
		return _active == null ? null : _active.getName();
	}

	public void updateDocument(String name) {
		DocumentComponent document = getDocument(name);
		int index = document == null ? -1 : _tabbedPane.indexOfComponent(document.getComponent());
		if (index >= 0) {
			_tabbedPane.setTitleAt(index, title(document));
			_tabbedPane.setIconAt(index, document.getIcon());
		}
	}

	private void activeTabChanged() {
		Component selected = _tabbedPane.getSelectedComponent();
		DocumentComponent now = null;
		List<DocumentComponent> all = new ArrayList<DocumentComponent>(_documents.values());
		for (DocumentComponent d : all) {
			if (d.getComponent() == selected) {
				now = d;
			}
		}
		if (now == _active) {
			return;
		}
		DocumentComponent old = _active;
		_active = now;
		if (old != null && _documents.containsValue(old)) {
			old.fireDocumentComponentEvent(new DocumentComponentEvent(this, DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED, old));
		}
		if (now != null) {
			now.fireDocumentComponentEvent(new DocumentComponentEvent(this, DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED, now));
		}
	}
}

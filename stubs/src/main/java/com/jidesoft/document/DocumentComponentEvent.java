// Stand-in for the commercial JIDE document DocumentComponentEvent (not served by any registry): what happened to which document.
package com.jidesoft.document;

import java.util.EventObject;

public class DocumentComponentEvent extends EventObject {

	public static final int DOCUMENT_COMPONENT_OPENED = 5099;
	public static final int DOCUMENT_COMPONENT_CLOSING = 5100;
	public static final int DOCUMENT_COMPONENT_CLOSED = 5101;
	public static final int DOCUMENT_COMPONENT_ACTIVATED = 5102;
	public static final int DOCUMENT_COMPONENT_DEACTIVATED = 5103;

	private final int _id;
	private final DocumentComponent _documentComponent;

	public DocumentComponentEvent(Object source, int id, DocumentComponent documentComponent) {
		super(source);
		_id = id;
		_documentComponent = documentComponent;
	}

	public int getID() {
		return _id;
	}

	public DocumentComponent getDocumentComponent() {
		return _documentComponent;
	}
}

// Stand-in for the commercial JIDE document DocumentComponentAdapter (not served by any registry): empty DocumentComponentListener to extend.
package com.jidesoft.document;

public class DocumentComponentAdapter implements DocumentComponentListener {

	public void documentComponentOpened(DocumentComponentEvent e) {
	}

	public void documentComponentClosing(DocumentComponentEvent e) {
	}

	public void documentComponentClosed(DocumentComponentEvent e) {
	}

	public void documentComponentActivated(DocumentComponentEvent e) {
	}

	public void documentComponentDeactivated(DocumentComponentEvent e) {
	}
}

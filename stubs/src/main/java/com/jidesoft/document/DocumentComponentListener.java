// Stand-in for the commercial JIDE document DocumentComponentListener (not served by any registry): hears a document of a DocumentPane open, close and activate.
package com.jidesoft.document;

import java.util.EventListener;

public interface DocumentComponentListener extends EventListener {

	void documentComponentOpened(DocumentComponentEvent e);

	void documentComponentClosing(DocumentComponentEvent e);

	void documentComponentClosed(DocumentComponentEvent e);

	void documentComponentActivated(DocumentComponentEvent e);

	void documentComponentDeactivated(DocumentComponentEvent e);
}

// Stand-in for the commercial JIDE document IDocumentPane (not served by any registry): a pane of named documents, one of them active.
package com.jidesoft.document;

public interface IDocumentPane {

	void openDocument(DocumentComponent document);

	void closeDocument(String name);

	void closeAll();

	void closeAllButThis(String name);

	DocumentComponent getDocument(String name);

	boolean isDocumentOpened(String name);

	int getDocumentCount();

	String[] getDocumentNames();

	void setActiveDocument(String name);

	void setActiveDocument(String name, boolean requestFocus);

	DocumentComponent getActiveDocument();

	String getActiveDocumentName();
}

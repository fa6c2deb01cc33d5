// Stand-in for the commercial JIDE grid JideCellEditorAdapter (not served by any registry): empty JideCellEditorListener to extend.
package com.jidesoft.grid;

import javax.swing.event.ChangeEvent;

public class JideCellEditorAdapter implements JideCellEditorListener {

	public boolean editingStarting(ChangeEvent e) {
		return true;
	}

	public void editingStarted(ChangeEvent e) {
	}

	public boolean editingStopping(ChangeEvent e) {
		return true;
	}

	public void editingStopped(ChangeEvent e) {
	}

	public void editingCanceled(ChangeEvent e) {
	}
}

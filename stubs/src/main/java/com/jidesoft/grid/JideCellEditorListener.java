// Stand-in for the commercial JIDE grid JideCellEditorListener (not served by any registry): cell editor events a JideTable sends.
package com.jidesoft.grid;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public interface JideCellEditorListener extends CellEditorListener {

	boolean editingStarting(ChangeEvent e);

	void editingStarted(ChangeEvent e);

	boolean editingStopping(ChangeEvent e);
}

// Stand-in for the commercial JIDE grid EditableTableHeader (not served by any registry): a table header that may give each column a cell editor.
package com.jidesoft.grid;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

public class EditableTableHeader extends JTableHeader {

	public EditableTableHeader() {
		super();
	}

	public EditableTableHeader(TableColumnModel columnModel) {
		super(columnModel);
	}

	/** Editor of the given view column, null when the column's header is not editable. */
	public TableCellEditor getCellEditor(int columnViewIndex) {
		return null;
	}
}

// Stand-in for the commercial JIDE grid TableColumnGroup (not served by any registry): a titled group of columns shown above them by a NestedTableHeader.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class TableColumnGroup {

	private final Object _headerValue;
	private final List<Object> _children = new ArrayList<Object>();

	public TableColumnGroup(Object headerValue) {
		_headerValue = headerValue;
	}

	public Object getHeaderValue() {
		return _headerValue;
	}

	public void add(TableColumn column) {
		_children.add(column);
	}

	public void add(TableColumnGroup group) {
		_children.add(group);
	}

	public boolean remove(Object child) {
		return _children.remove(child);
	}

	public List<Object> getChildren() {
		return _children;
	}

	/** True when the column is in this group or one of its sub-groups. */
	public boolean contains(TableColumn column) {
		for (Object o : _children) {
			if (o == column || (o instanceof TableColumnGroup && ((TableColumnGroup) o).contains(column))) {
				return true;
			}
		}
		return false;
	}
}

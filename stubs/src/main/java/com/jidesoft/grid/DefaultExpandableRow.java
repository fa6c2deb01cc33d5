// Stand-in for the commercial JIDE grid DefaultExpandableRow (not served by any registry): keeps children, parent and the expanded flag.
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultExpandableRow implements ExpandableRow {

	private List<Object> children;
	private ExpandableRow parent;
	private boolean expanded;
	private boolean expandable = true;

	public boolean hasChildren() {
		return children != null && !children.isEmpty();
	}

	public List<?> getChildren() {
		return children;
	}

	public int getChildrenCount() {
		return children == null ? 0 : children.size();
	}

	public Object getChildAt(int index) {
		return children.get(index);
	}

	@SuppressWarnings("unchecked")
	public void setChildren(List<?> children) {
		this.children = children == null ? null : new ArrayList<Object>(children);
		if (this.children != null) {
			for (Object o : this.children) {
				if (o instanceof ExpandableRow) {
					((ExpandableRow) o).setParent(this);
				}
			}
		}
	}

	public Row addChild(Row child) {
		if (children == null) {
			children = new ArrayList<Object>();
		}
		children.add(child);
		if (child instanceof ExpandableRow) {
			((ExpandableRow) child).setParent(this);
		}
		return child;
	}

	public boolean removeChild(Row child) {
		return children != null && children.remove(child);
	}

	public void removeAllChildren() {
		if (children != null) {
			children.clear();
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isExpandable() {
		return expandable && hasChildren();
	}

	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}

	public ExpandableRow getParent() {
		return parent;
	}

	public void setParent(ExpandableRow parent) {
		this.parent = parent;
	}

	public int getLevel() {
		int level = 0;
		for (ExpandableRow p = parent; p != null; p = p.getParent()) {
			level++;
		}
		return level;
	}

	public void setValueAt(Object value, int columnIndex) {
	}

	public boolean isCellEditable(int columnIndex) {
		return false;
	}
}

// Stand-in for the commercial JIDE grid ExpandableRow (not served by any registry): a row with child rows.
package com.jidesoft.grid;

import java.util.List;

public interface ExpandableRow extends Row {

	boolean hasChildren();

	List<?> getChildren();

	void setChildren(List<?> children);

	Row addChild(Row child);

	boolean removeChild(Row child);

	boolean isExpanded();

	void setExpanded(boolean expanded);

	boolean isExpandable();

	ExpandableRow getParent();

	void setParent(ExpandableRow parent);
}

// Stand-in for the commercial JIDE LayoutPersistence (not served by any registry): saves and restores the layout of a dockable holder.
package com.jidesoft.docking;

public interface LayoutPersistence {

	void resetToDefault();
}

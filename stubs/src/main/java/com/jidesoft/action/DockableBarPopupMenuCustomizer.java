// Stand-in for the commercial JIDE action DockableBarPopupMenuCustomizer (not served by any registry): fills the popup menu shown on a command bar.
package com.jidesoft.action;

import java.awt.Component;

import javax.swing.JPopupMenu;

public interface DockableBarPopupMenuCustomizer {

	void customizePopupMenu(JPopupMenu popup, DockableBarManager manager, Component invoker);
}

// Stand-in for the commercial JIDE docking Workspace (not served by any registry): the central panel of a dockable holder, where the documents are.
package com.jidesoft.docking;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class Workspace extends JPanel {

	public Workspace() {
		super(new BorderLayout());
	}
}

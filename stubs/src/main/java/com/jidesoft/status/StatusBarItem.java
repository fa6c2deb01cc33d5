// Stand-in for the commercial JIDE status StatusBarItem (not served by any registry): one cell of a StatusBar with a preferred width.
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBarItem extends JPanel {

	private int _preferredWidth = -1;

	public StatusBarItem() {
		super(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
	}

	public int getPreferredWidth() {
		return _preferredWidth;
	}

	public void setPreferredWidth(int preferredWidth) {
		_preferredWidth = preferredWidth;
		revalidate();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (_preferredWidth > 0) {
			d.width = _preferredWidth;
		}
		return d;
	}
}

// Stand-in for the commercial JIDE status StatusBar (not served by any registry): a row of StatusBarItems laid out by jide-oss JideBoxLayout.
package com.jidesoft.status;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.jidesoft.swing.JideBoxLayout;

public class StatusBar extends JPanel {

	public StatusBar() {
		setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}

	/** Unknown layout constraints (JideBoxLayout takes FIX, FLEXIBLE or VARY) lay the item out at its preferred width. */
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (!JideBoxLayout.FIX.equals(constraints) && !JideBoxLayout.FLEXIBLE.equals(constraints) && !JideBoxLayout.VARY.equals(constraints)) {
			constraints = JideBoxLayout.FIX;
		}
		super.addImpl(comp, constraints, index);
	}
}

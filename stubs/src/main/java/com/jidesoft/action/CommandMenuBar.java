// Stand-in for the commercial JIDE action CommandMenuBar (not served by any registry): a CommandBar whose menus sit in a real JMenuBar, so they open as top-level menus.
package com.jidesoft.action;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JMenuBar;

public class CommandMenuBar extends CommandBar {

	private final JMenuBar _menuBar;

	public CommandMenuBar(String key) {
		super(key);
		setLayout(new BorderLayout());
		_menuBar = new JMenuBar();
		_menuBar.setBorderPainted(false);
		_menuBar.setOpaque(false);
		super.addImpl(_menuBar, BorderLayout.CENTER, -1);
	}

	public JMenuBar getMenuBar() {
		return _menuBar;
	}

	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (_menuBar == null) {
			super.addImpl(comp, constraints, index);
		} else {
			_menuBar.add(comp, index);
		}
	}

	@Override
	public Component[] getComponents() {
		return _menuBar == null ? super.getComponents() : _menuBar.getComponents();
	}
}

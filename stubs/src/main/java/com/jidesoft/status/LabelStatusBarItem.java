// Stand-in for the commercial JIDE status LabelStatusBarItem (not served by any registry): a StatusBar cell showing a text and icon.
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;

public class LabelStatusBarItem extends StatusBarItem {

	private final JLabel _label = new JLabel();

	public LabelStatusBarItem() {
		super();
		add(_label, BorderLayout.CENTER);
	}

	public LabelStatusBarItem(String name) {
		this();
		setName(name);
	}

	public JLabel getLabel() {
		return _label;
	}

	public String getText() {
		return _label.getText();
	}

	public void setText(String text) {
		_label.setText(text);
	}

	public Icon getIcon() {
		return _label.getIcon();
	}

	public void setIcon(Icon icon) {
		_label.setIcon(icon);
	}

	public void setAlignment(int alignment) {
		_label.setHorizontalAlignment(alignment);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		if (_label != null) {
			_label.setToolTipText(text);
		}
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		setOpaque(bg != null);
	}

	/** The label takes the mouse events over its area, so it hears them too. */
	@Override
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		if (_label != null) {
			_label.addMouseListener(l);
		}
	}
}

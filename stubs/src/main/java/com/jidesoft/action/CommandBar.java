// Stand-in for the commercial JIDE action CommandBar (not served by any registry): a tool bar with a key, placed by a DockableBarManager.
package com.jidesoft.action;

import java.awt.Graphics;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Only the init index and subindex affect where this stub's bar shows, through DockableBarManager.
 * Init side, stretch, hidable and allowed dock sides are only stored here, while in JIDE they
 * steer where and how the bar docks.
 */
public class CommandBar extends JToolBar {

	private String _key;
	private int _initSide = SwingConstants.TOP;
	private int _initIndex;
	private int _initSubindex;
	private boolean _paintBackground = true;
	private boolean _stretch;
	private boolean _hidable = true;
	private int _allowedDockSides = 15;

	public CommandBar() {
		this(null);
	}

	public CommandBar(String key) {
		super(key);
		_key = key;
		setRollover(true);
	}

	public String getKey() {
		return _key;
	}

	public void setKey(String key) {
		_key = key;
	}

	public int getInitSide() {
		return _initSide;
	}

	public void setInitSide(int initSide) {
		_initSide = initSide;
	}

	public int getInitIndex() {
		return _initIndex;
	}

	public void setInitIndex(int initIndex) {
		_initIndex = initIndex;
	}

	public int getInitSubindex() {
		return _initSubindex;
	}

	public void setInitSubindex(int initSubindex) {
		_initSubindex = initSubindex;
	}

	public boolean isPaintBackground() {
		return _paintBackground;
	}

	public void setPaintBackground(boolean paintBackground) {
		_paintBackground = paintBackground;
		setOpaque(paintBackground);
	}

	public boolean isStretch() {
		return _stretch;
	}

	public void setStretch(boolean stretch) {
		_stretch = stretch;
	}

	public boolean isHidable() {
		return _hidable;
	}

	public void setHidable(boolean hidable) {
		_hidable = hidable;
	}

	public int getAllowedDockSides() {
		return _allowedDockSides;
	}

	public void setAllowedDockSides(int allowedDockSides) {
		_allowedDockSides = allowedDockSides;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (_paintBackground) {
			super.paintComponent(g);
		}
	}
}

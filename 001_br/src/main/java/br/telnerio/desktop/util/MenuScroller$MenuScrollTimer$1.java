package br.telnerio.desktop.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * An ActionListener that the Timer notifies periodically.
     * It's job is to change the first visible item of the popup menu that this 
     * MenuScroller controls and ask the menu to refresh itself.
     */
    class MenuScroller$MenuScrollTimer$1 implements ActionListener {
	final int increment;
	final MenuScroller scroller;
	
	MenuScroller$MenuScrollTimer$1(MenuScroller scroller, int increment) {
	    this.increment = increment;
	    this.scroller = scroller;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	    scroller.firstIndex += increment;
	    scroller.refreshMenu();
	}
    }

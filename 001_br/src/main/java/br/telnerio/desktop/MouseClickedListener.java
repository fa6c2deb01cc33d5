/*
 * Leaves mouseClicked as the only abstract method, so a lambda can serve as a MouseListener that
 * reacts to clicks and ignores the other four events.
 */
package br.telnerio.desktop;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

@FunctionalInterface
public interface MouseClickedListener extends MouseListener {
	
	@Override
	default void mousePressed(final MouseEvent event) {
	}
	
	@Override
	default void mouseReleased(final MouseEvent event) {
	}
	
	@Override
	default void mouseEntered(final MouseEvent event) {
	}
	
	@Override
	default void mouseExited(final MouseEvent event) {
	}
	
}

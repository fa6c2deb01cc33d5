/*
 * Keeps tableTomadaPrecosItem stretched to fill its parent while there is spare width, and at its
 * preferred width otherwise, deciding again on every resize event this listener receives.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTable;

class TomadaPrecoView$2 extends ComponentAdapter {
	
	final TomadaPrecoView outerView;
	
	TomadaPrecoView$2(TomadaPrecoView view) {
		super();
		this.outerView = view;
	}
	
	@Override
	public void componentResized(ComponentEvent e) {
		// Stretch the columns only while the table is narrower than its container
		if (this.outerView.tableTomadaPrecosItem.getPreferredSize().width < this.outerView.tableTomadaPrecosItem.getParent().getWidth()) {
			this.outerView.tableTomadaPrecosItem.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		} else {
			// With resizing off, the columns keep their preferred widths instead of being squeezed
			// into the parent's width.
			this.outerView.tableTomadaPrecosItem.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}
}

/*
 * Resize listener that switches the view's table between stretched and fixed column widths by
 * comparing the table's preferred width with its parent's current width.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AbstractPrecoProdutoEmLoteView$1 extends ComponentAdapter {
	final AbstractPrecoProdutoEmLoteView view;

	AbstractPrecoProdutoEmLoteView$1(AbstractPrecoProdutoEmLoteView view) {
		this.view = view;
	}

	public void componentResized(ComponentEvent e) {
		// Stretch columns while the table fits, otherwise allow horizontal scrolling
		if (this.view.table.getPreferredSize().width < this.view.table.getParent().getWidth()) {
			// 4 is JTable.AUTO_RESIZE_ALL_COLUMNS and 0 is AUTO_RESIZE_OFF, so equal widths also
			// turn stretching off.
			this.view.table.setAutoResizeMode(4);
		} else {
			this.view.table.setAutoResizeMode(0);
		}
	}
}

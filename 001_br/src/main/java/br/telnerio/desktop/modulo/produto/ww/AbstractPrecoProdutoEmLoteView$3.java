/*
 * Resize listener that switches the view's pauta table between stretched and fixed column widths
 * by comparing its preferred width with its parent's width.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AbstractPrecoProdutoEmLoteView$3 extends ComponentAdapter {
	final AbstractPrecoProdutoEmLoteView view;

	AbstractPrecoProdutoEmLoteView$3(AbstractPrecoProdutoEmLoteView view) {
		this.view = view;
	}

	public void componentResized(ComponentEvent e) {
		// Stretch columns while the table fits, otherwise allow horizontal scrolling
		if (this.view.tablePauta.getPreferredSize().width < this.view.tablePauta.getParent().getWidth()) {
			// 4 is JTable.AUTO_RESIZE_ALL_COLUMNS; for example, a preferred width of 900 inside an
			// 800-wide parent picks 0 instead.
			this.view.tablePauta.setAutoResizeMode(4);
		} else {
			this.view.tablePauta.setAutoResizeMode(0);
		}
	}
}

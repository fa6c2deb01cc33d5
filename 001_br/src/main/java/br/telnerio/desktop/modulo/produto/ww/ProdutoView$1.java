/*
 * Resize listener that keeps the packaging table either stretched to fill its parent or at its
 * preferred width with horizontal scrolling, re-deciding on every resize of the component it is
 * attached to.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ProdutoView$1
		extends ComponentAdapter {
	ProdutoView$1(ProdutoView produtoView) {
		this.produtoView = produtoView;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Stretch the columns while the table fits in its parent, otherwise let it scroll horizontally
		if (this.produtoView.getTableEmbalagem().getPreferredSize().width < this.produtoView.getTableEmbalagem()
				.getParent().getWidth()) {
			this.produtoView.getTableEmbalagem().setColumnAutoResizable(true);
			// Mode 4 is JTable's all-columns resize mode and 0 turns auto-resize off, so a
			// too-wide table keeps its preferred column widths.
			this.produtoView.getTableEmbalagem().setAutoResizeMode(4);
		} else {
			this.produtoView.getTableEmbalagem().setColumnAutoResizable(false);
			this.produtoView.getTableEmbalagem().setAutoResizeMode(0);
		}
	}

	final ProdutoView produtoView;
}

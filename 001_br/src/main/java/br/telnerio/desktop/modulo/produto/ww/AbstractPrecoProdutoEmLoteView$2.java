package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Same resize rule as the main table, applied to the packaging table.
 */
class AbstractPrecoProdutoEmLoteView$2 extends ComponentAdapter {
	final AbstractPrecoProdutoEmLoteView this$0;

	AbstractPrecoProdutoEmLoteView$2(AbstractPrecoProdutoEmLoteView altura) {
		this.this$0 = altura;
	}

	public void componentResized(ComponentEvent e) {
		// Stretch columns while the table fits, otherwise allow horizontal scrolling
		if (this.this$0.tableEmbalagem.getPreferredSize().width < this.this$0.tableEmbalagem.getParent().getWidth()) {
			// Mode 4 stretches all columns; mode 0 keeps preferred widths and lets the viewport
			// scroll.
			this.this$0.tableEmbalagem.setAutoResizeMode(4);
		} else {
			this.this$0.tableEmbalagem.setAutoResizeMode(0);
		}
	}
}

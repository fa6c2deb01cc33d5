package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AbstractPrecoProdutoEmLoteView$1 extends ComponentAdapter {
	final AbstractPrecoProdutoEmLoteView this$0;

	AbstractPrecoProdutoEmLoteView$1(AbstractPrecoProdutoEmLoteView altura) {
		this.this$0 = altura;
	}

	public void componentResized(ComponentEvent e) {
		// Stretch columns while the table fits, otherwise allow horizontal scrolling
		if (this.this$0.table.getPreferredSize().width < this.this$0.table.getParent().getWidth()) {
			// Mode 4 is AUTO_RESIZE_ALL_COLUMNS; equal widths fall to mode 0, AUTO_RESIZE_OFF.
			this.this$0.table.setAutoResizeMode(4);
		} else {
			this.this$0.table.setAutoResizeMode(0);
		}
	}
}

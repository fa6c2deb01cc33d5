/*
 * Resize listener that, on each resize of the component it is attached to, switches the product
 * table between two column settings depending on whether the table's preferred width fits inside
 * its parent.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class NotaFiscalViewProduto$1
extends ComponentAdapter {
    final NotaFiscalViewProduto produto;

    NotaFiscalViewProduto$1(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.produto = produto;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        // Example: preferred width 600 in a parent 800 wide takes the first branch (columns
        // resizable, mode 4); at 900 wide the table gets resizing locked and mode 0.
        if (this.produto.tableProduto.getPreferredSize().width < this.produto.tableProduto.getParent().getWidth()) {
            this.produto.tableProduto.setColumnResizable(true);
            this.produto.tableProduto.setAutoResizeMode(4);
        } else {
            this.produto.tableProduto.setColumnResizable(false);
            this.produto.tableProduto.setAutoResizeMode(0);
        }
    }
}

/*
 * Keeps the product table filling its container after each resize. A table whose preferred width
 * is below its parent's width uses AUTO_RESIZE_ALL_COLUMNS (4), so its columns stretch; otherwise
 * it uses AUTO_RESIZE_OFF (0), so columns keep their widths.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class PromocaoView$2 extends ComponentAdapter {

    final PromocaoView view;

    PromocaoView$2(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void componentResized(final ComponentEvent e) {
        if (this.view.cadastroPromocaoProduto.getTable().getPreferredSize().width < this.view.cadastroPromocaoProduto.getTable().getParent().getWidth()) {
            this.view.cadastroPromocaoProduto.getTable().setAutoResizeMode(-(-4));
        } else {
            this.view.cadastroPromocaoProduto.getTable().setAutoResizeMode(0x5 >> 0x3);
        }
    }
}

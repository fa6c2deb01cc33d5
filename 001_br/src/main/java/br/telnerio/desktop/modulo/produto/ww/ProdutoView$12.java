/*
 * Mouse listener that opens packaging editing through alterarEmbalagem on a double or higher
 * click.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProdutoView$12
extends MouseAdapter {
    ProdutoView$12(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        // 5 >> 1 evaluates to 2, so any click count of two or more qualifies, including triple
        // clicks.
        if (mouseEvent.getClickCount() >= 5 >> 1) {
            this.produtoView.alterarEmbalagem();
        }
    }

    final ProdutoView produtoView;
}

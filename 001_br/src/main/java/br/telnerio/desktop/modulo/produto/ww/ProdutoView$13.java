/*
 * Mouse listener that, on a double or higher click, presses the getBotaoAlterarPrecoFilial button
 * programmatically so that button's own action listeners run.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProdutoView$13
extends MouseAdapter {
    ProdutoView$13(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        // 5 >> 1 evaluates to 2.
        if (mouseEvent.getClickCount() >= 5 >> 1) {
            this.produtoView.getBotaoAlterarPrecoFilial().doClick();
        }
    }

    final ProdutoView produtoView;
}

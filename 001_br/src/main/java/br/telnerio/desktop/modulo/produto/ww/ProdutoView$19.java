/*
 * Mouse listener that calls alterarOpcionalSelecionado only on exactly a double click; a click
 * count of 3 does nothing.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProdutoView$19
extends MouseAdapter {
    ProdutoView$19(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == 2) {
            this.produtoView.alterarOpcionalSelecionado();
        }
    }

    final ProdutoView produtoView;
}

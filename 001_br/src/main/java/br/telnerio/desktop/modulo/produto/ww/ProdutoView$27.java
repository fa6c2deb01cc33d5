/*
 * Mouse listener that calls alterarItemRodizioSelecionado only on exactly a double click; -(-2) is
 * 2, so a triple click does nothing.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProdutoView$27
extends MouseAdapter {
    ProdutoView$27(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() == -(-2)) {
            this.produtoView.alterarItemRodizioSelecionado();
        }
    }

    final ProdutoView produtoView;
}

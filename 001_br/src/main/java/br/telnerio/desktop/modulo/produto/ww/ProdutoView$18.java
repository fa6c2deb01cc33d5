/*
 * Mouse listener that opens per-state IPI editing through alterarIpiPorEstado when the click count
 * reaches two or more, so triple clicks also qualify.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProdutoView$18
extends MouseAdapter {
    ProdutoView$18(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() >= 2) {
            this.produtoView.alterarIpiPorEstado();
        }
    }

    final ProdutoView produtoView;
}

/*
 * Focus-loss listener that first reconfigures the quantity decimal places and then calls
 * mostrarCheckVendePrecoTotal, in that order, every time focus leaves the field.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$8
extends FocusAdapter {
    ProdutoView$8(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        this.produtoView.configuraCasasDecimaisQuantidade();
        this.produtoView.mostrarCheckVendePrecoTotal();
    }

    final ProdutoView produtoView;
}

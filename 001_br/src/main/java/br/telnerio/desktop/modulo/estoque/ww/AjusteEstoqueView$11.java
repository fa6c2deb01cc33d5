/*
 * Focus listener that, when focus leaves, copies the value of the view's comboCentroCusto into the
 * combo returned by getComboCentroCustoItem.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AjusteEstoqueView$11 extends FocusAdapter {
    final AjusteEstoqueView ajusteEstoqueView;

    AjusteEstoqueView$11(final AjusteEstoqueView ajusteEstoqueView) {
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void focusLost(final FocusEvent arg0) {
        // The item combo takes whatever value the general combo holds at that moment, overwriting
        // any value set in the item combo.
        this.ajusteEstoqueView.getComboCentroCustoItem().setValor(this.ajusteEstoqueView.comboCentroCusto.getValor());
    }
}

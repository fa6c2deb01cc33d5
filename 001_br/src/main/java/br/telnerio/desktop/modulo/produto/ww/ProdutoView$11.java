/*
 * Focus listener that records the manufacturer combo's value on focus gain and, on focus loss,
 * refreshes the brand combo's data when the value changed.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$11
extends FocusAdapter {
    ProdutoView$11(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valorAntigo = this.produtoView.comboFabricante.getValor();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        Object valor = this.produtoView.getComboFabricante().getValor();
        // A null current value always triggers the refresh, even if it was also null before,
        // because equals is only consulted for non-null values.
        if (valor == null || !valor.equals(this.valorAntigo)) {
            this.produtoView.getComboMarca().atualizaDados();
        }
    }

    final ProdutoView produtoView;
    private Object valorAntigo;
}

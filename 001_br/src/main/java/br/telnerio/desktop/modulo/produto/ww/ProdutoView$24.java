/*
 * Focus listener that stores comboTipoCfop's selected index on focus gain and calls
 * atulizarCfopPorFilial on focus loss when the index has changed.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$24
extends FocusAdapter {
    Integer valor;

    ProdutoView$24(ProdutoView produtoView) {
        this.valor = null;
        this.produtoView = produtoView;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = this.produtoView.comboTipoCfop.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // valor is unboxed here, so the stored index is compared numerically with the current one.
        if (this.valor != this.produtoView.comboTipoCfop.getSelectedIndex()) {
            this.produtoView.atulizarCfopPorFilial();
        }
    }

    final ProdutoView produtoView;
}

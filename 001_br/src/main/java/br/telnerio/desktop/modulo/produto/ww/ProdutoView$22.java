/*
 * Focus listener on the CFOP branch combo that remembers the id on focus gain and calls
 * atulizarCfopPorFilial on focus loss when a non-null id differs from it.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$22
extends FocusAdapter {
    Long ultimoId;

    ProdutoView$22(ProdutoView produtoView) {
        this.ultimoId = null;
        this.produtoView = produtoView;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.ultimoId = this.produtoView.comboFilialCfop.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // Clearing the combo to null never triggers the update, since the null check comes first.
        if (this.produtoView.comboFilialCfop.getValorLong() != null && !this.produtoView.comboFilialCfop.getValorLong().equals(this.ultimoId)) {
            this.produtoView.atulizarCfopPorFilial();
        }
    }

    final ProdutoView produtoView;
}

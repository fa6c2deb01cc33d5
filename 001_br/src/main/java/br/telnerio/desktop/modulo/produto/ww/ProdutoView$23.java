/*
 * Focus listener on the CFOP combo that, when its value changed between focus gain and loss,
 * passes CacheSistema's getNaturezaOperacao result for the new value to
 * atualizarCodigoCfopPorFilial.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.CacheSistema;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$23
extends FocusAdapter {
    ProdutoView$23(ProdutoView produtoView) {
        // 3 >> 2 evaluates to 0, so the baseline is 0L until the first focus gain replaces it.
        this.valorAnterior = (long)(3 >> 2);
        this.produtoView = produtoView;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valorAnterior = this.produtoView.comboCfop.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        Long valorLong = this.produtoView.comboCfop.getValorLong();
        // A null previous value always triggers the lookup, even when the new value is null as
        // well.
        if (this.valorAnterior == null || !this.valorAnterior.equals(valorLong)) {
            this.produtoView.atualizarCodigoCfopPorFilial(CacheSistema.getInstance().getNaturezaOperacao(valorLong));
        }
    }

    private Long valorAnterior;
    final ProdutoView produtoView;
}

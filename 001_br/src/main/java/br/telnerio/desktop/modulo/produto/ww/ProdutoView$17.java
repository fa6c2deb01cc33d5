/*
 * Focus-loss listener on the origin incentive combo that clears and locks the origin IPI state
 * combo while an incentive is set and re-enables it otherwise.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$17
extends FocusAdapter {
    ProdutoView$17(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // The branch is taken when Util.longNullOuZero is false for the incentive value; the
        // cleared state combo is not refocused here.
        if (!Util.longNullOuZero(this.produtoView.comboIncentivoFiscalIpiEstadoOrigem.getValorLong())) {
            this.produtoView.getComboEstadoIpiOrigem().setValor(null);
            this.produtoView.getComboEstadoIpiOrigem().setEnabled(false);
            return;
        }
        this.produtoView.getComboEstadoIpiOrigem().setEnabled(true);
    }

    final ProdutoView produtoView;
}

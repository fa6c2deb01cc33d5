/*
 * Focus-loss listener on the origin IPI state combo that enables or disables the origin
 * fiscal-incentive combo and then places focus accordingly.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$15
extends FocusAdapter {
    ProdutoView$15(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // When Util.longNullOuZero is false for the origin state value, the origin incentive combo
        // is cleared and disabled and focus jumps to the IPI state combo; otherwise that incentive
        // combo is enabled and focused.
        if (!Util.longNullOuZero(this.produtoView.comboEstadoIpiOrigem.getValorLong())) {
            this.produtoView.getComboIncentivoFiscalIpiEstadoOrigem().setValor(null);
            this.produtoView.getComboIncentivoFiscalIpiEstadoOrigem().setEnabled(false);
            this.produtoView.getComboEstadoIpi().requestFocus();
            return;
        }
        this.produtoView.getComboIncentivoFiscalIpiEstadoOrigem().setEnabled(true);
        this.produtoView.getComboIncentivoFiscalIpiEstadoOrigem().requestFocus();
    }

    final ProdutoView produtoView;
}

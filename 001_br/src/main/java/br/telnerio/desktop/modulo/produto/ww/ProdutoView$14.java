/*
 * Focus-loss listener on the IPI state combo that enables or disables the matching
 * fiscal-incentive combo and moves focus to the next field according to the state chosen.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$14
extends FocusAdapter {
    ProdutoView$14(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // When Util.longNullOuZero is false for the state value, the incentive combo is cleared,
        // disabled and skipped, with focus going to the state CST combo; otherwise the incentive
        // combo is enabled and focused.
        if (!Util.longNullOuZero(this.produtoView.comboEstadoIpi.getValorLong())) {
            this.produtoView.getComboIncentivoFiscalIpiEstado().setValor(null);
            this.produtoView.getComboIncentivoFiscalIpiEstado().setEnabled(false);
            this.produtoView.getComboCstIpiEstado().requestFocus();
            return;
        }
        this.produtoView.getComboIncentivoFiscalIpiEstado().setEnabled(true);
        this.produtoView.getComboIncentivoFiscalIpiEstado().requestFocus();
    }

    final ProdutoView produtoView;
}

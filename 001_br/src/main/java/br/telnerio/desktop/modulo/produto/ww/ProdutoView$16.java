/*
 * Focus-loss listener on the IPI state incentive combo that clears and locks the IPI state combo
 * while an incentive is set and unlocks it otherwise.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ProdutoView$16
extends FocusAdapter {
    ProdutoView$16(ProdutoView produtoView) {
        this.produtoView = produtoView;
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        if (!Util.longNullOuZero(this.produtoView.comboIncentivoFiscalIpiEstado.getValorLong())) {
            this.produtoView.getComboEstadoIpi().setValor(null);
            // 3 >> 2 evaluates to 0, so this passes false and disables the state combo.
            this.produtoView.getComboEstadoIpi().setEnabled(3 >> 2 != 0);
            return;
        }
        this.produtoView.getComboEstadoIpi().setEnabled(true);
    }

    final ProdutoView produtoView;
}

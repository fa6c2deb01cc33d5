/*
 * When the supplier group combo loses focus, enables the supplier, e-mail and mobile fields if no
 * group is chosen, and disables all three otherwise.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CotacaoCompraView$5
extends FocusAdapter {
    final CotacaoCompraView cotacaoCompraView;

    CotacaoCompraView$5(CotacaoCompraView cotacaoCompraView) {
        this.cotacaoCompraView = cotacaoCompraView;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Util.longNullOuZero covers both null and 0, so a group value of 0 also leaves the three
        // fields editable.
        if (Util.longNullOuZero(this.cotacaoCompraView.comboGrupoFornecedor.getValorLong())) {
            this.cotacaoCompraView.getEditFornecedor().setEnabled(true);
            this.cotacaoCompraView.getEditEmailFornecedor().setEnabled(true);
            this.cotacaoCompraView.getEditCelularFornecedor().setEnabled(true);
            return;
        }
        this.cotacaoCompraView.getEditFornecedor().setEnabled(false);
        this.cotacaoCompraView.getEditEmailFornecedor().setEnabled(false);
        this.cotacaoCompraView.getEditCelularFornecedor().setEnabled(false);
    }
}

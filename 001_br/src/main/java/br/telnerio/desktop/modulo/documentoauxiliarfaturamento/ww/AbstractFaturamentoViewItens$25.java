/*
 * A UnicoUnidadeMedidaEmbalagemComboBox whose setEnabled also sets focusability, so a disabled
 * combo drops out of keyboard focus traversal.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;

class AbstractFaturamentoViewItens$25 extends UnicoUnidadeMedidaEmbalagemComboBox {

    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$25(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.setFocusable(enabled);
    }

}

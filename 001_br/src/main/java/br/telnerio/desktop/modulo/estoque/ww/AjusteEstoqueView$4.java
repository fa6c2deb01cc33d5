/*
 * Unit-of-measure packaging combo whose setEnabled also sets focusability, so a disabled combo
 * cannot take keyboard focus and is skipped during focus traversal.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;

class AjusteEstoqueView$4 extends UnicoUnidadeMedidaEmbalagemComboBox {
    final AjusteEstoqueView ajusteEstoqueView;

    AjusteEstoqueView$4(final AjusteEstoqueView ajusteEstoqueView) {
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void setEnabled(final boolean bol) {
        super.setEnabled(bol);
        this.setFocusable(bol);
    }
}

/*
 * Focus listener for the reason combo that calls configuraTelaPorMotivo only when focus leaves
 * with a non-null reason different from the one held when focus arrived.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AjusteEstoqueView$6 extends FocusAdapter {
    /**
     * Reason id seen in focusGained; null means no reason was selected at that time.
     */
    private Long idMotivoAnterior;
    final AjusteEstoqueView ajusteEstoqueView;

    AjusteEstoqueView$6(final AjusteEstoqueView ajusteEstoqueView) {
        this.idMotivoAnterior = null;
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void focusGained(final FocusEvent arg0) {
        this.idMotivoAnterior = this.ajusteEstoqueView.comboMotivo.getValorLong();
    }

    @Override
    public void focusLost(final FocusEvent arg0) {
        // A null previous id counts as a change, so picking a first reason always reconfigures the
        // screen, while clearing the combo to null never does.
        if (this.ajusteEstoqueView.comboMotivo.getValorLong() != null && (this.idMotivoAnterior == null || !this.idMotivoAnterior.equals(this.ajusteEstoqueView.comboMotivo.getValorLong()))) {
            this.ajusteEstoqueView.configuraTelaPorMotivo(this.ajusteEstoqueView.comboMotivo.getValorLong());
        }
    }
}

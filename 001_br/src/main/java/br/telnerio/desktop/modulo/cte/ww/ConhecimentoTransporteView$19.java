/*
 * Focus listener that runs the view's expedidor-change actions, passing the new id, when
 * editExpedidor's id differs from the one held at focus gain.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$19 extends FocusAdapter
{
    private Long idAnterior;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$19(ConhecimentoTransporteView view) {
        this.view = view;
        this.idAnterior = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.idAnterior = this.view.editExpedidor.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // A null captured id counts as a change, so leaving a field that is still empty also
        // triggers.
        if (this.idAnterior == null || !this.idAnterior.equals(this.view.editExpedidor.getValor())) {
            this.view.executaAcoesDaTrocaDeExpedidor(this.view.editExpedidor.getValor());
        }
    }
}

/*
 * Focus listener that runs the view's remetente-change actions, passing the new id, when
 * editRemetente's id differs from the one held at focus gain.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$21 extends FocusAdapter
{
    private Long idAnterior;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$21(ConhecimentoTransporteView view) {
        this.view = view;
        this.idAnterior = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.idAnterior = this.view.editRemetente.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // A null captured id always triggers; otherwise equals on the two Long ids decides.
        if (this.idAnterior == null || !this.idAnterior.equals(this.view.editRemetente.getValor())) {
            this.view.executaAcoesDaTrocaDeRemetente(this.view.editRemetente.getValor());
        }
    }
}

/*
 * Focus listener that runs the view's tomador-change actions when the editTomador id differs from
 * the one captured at focus gain.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$18 extends FocusAdapter
{
    private Long idAnterior;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$18(ConhecimentoTransporteView view) {
        this.view = view;
        this.idAnterior = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.idAnterior = this.view.editTomador.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // A null captured id always triggers. Unlike the sibling listeners, this one passes no id.
        if (this.idAnterior == null || !this.idAnterior.equals(this.view.editTomador.getValor())) {
            this.view.executaAcoesDaTrocaDeTomador();
        }
    }
}

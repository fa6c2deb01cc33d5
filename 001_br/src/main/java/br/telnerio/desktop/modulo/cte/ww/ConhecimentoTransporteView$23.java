/*
 * Focus listener that regenerates the view's fixed observation when the driver id in editMotorista
 * changes during a focus visit.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$23 implements FocusListener
{
    /**
     * Starts null, so a loss without a prior gain triggers regeneration.
     */
    private Long valorAntigo;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$23(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAntigo = this.view.editMotorista.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        if (this.valorAntigo == null || !this.valorAntigo.equals(this.view.editMotorista.getValor())) {
            this.view.gerarObservacaoFixa();
        }
    }
}

/*
 * Focus listener that regenerates the fixed observation when editNumeroApolice changes during a
 * focus visit.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$26 implements FocusListener
{
    private String valorAntigo;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$26(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAntigo = this.view.editNumeroApolice.getValorString();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // Compares the text captured on gain against the field's getValor. A null capture always
        // regenerates.
        if (this.valorAntigo == null || !this.valorAntigo.equals(this.view.editNumeroApolice.getValor())) {
            this.view.gerarObservacaoFixa();
        }
    }
}

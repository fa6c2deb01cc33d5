/*
 * Focus listener that regenerates the fixed observation when editNumeroAverbacao changes during a
 * focus visit.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$27 implements FocusListener
{
    private String valorAntigo;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$27(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAntigo = this.view.editNumeroAverbacao.getValorString();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // Compares the text captured on gain against the field's getValor. A null capture always
        // regenerates.
        if (this.valorAntigo == null || !this.valorAntigo.equals(this.view.editNumeroAverbacao.getValor())) {
            this.view.gerarObservacaoFixa();
        }
    }
}

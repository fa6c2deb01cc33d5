/*
 * Focus listener that regenerates the fixed observation when editNomeSeguradora changes during a
 * focus visit.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$25 implements FocusListener
{
    private String valorAntigo;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$25(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAntigo = this.view.editNomeSeguradora.getValorString();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // Compares the text captured through getValorString with what getValor returns now. A null
        // captured text always regenerates.
        if (this.valorAntigo == null || !this.valorAntigo.equals(this.view.editNomeSeguradora.getValor())) {
            this.view.gerarObservacaoFixa();
        }
    }
}

/*
 * Focus listener on comboEstadoFimEntrega that refreshes getComboCidadeFimEntrega when a non-null
 * state is left different from the one captured at focus gain.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$8 implements FocusListener
{
    private Object valorAntigo;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$8(ConhecimentoTransporteView view) {
        this.view = view;
        this.valorAntigo = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAntigo = this.view.comboEstadoFimEntrega.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        Object valor;
        // Same as requiring valor != null and (valorAntigo null or unequal). An emptied combo
        // triggers no refresh.
        if ((((valor = this.view.comboEstadoFimEntrega.getValor()) != null && this.valorAntigo != null && !valor.equals(this.valorAntigo)) || (valor != null && this.valorAntigo == null)) && valor != null) {
            this.view.getComboCidadeFimEntrega().atualizaDados();
        }
    }
}

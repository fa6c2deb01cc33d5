/*
 * Focus listener on comboEstadoDestino. When the value differs from the one captured at focus
 * gain, it reloads that combo and recalculates taxes, and shows any user-message exception.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$47 implements FocusListener
{
    private Object valorAntigo;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$47(ConhecimentoTransporteView view) {
        this.view = view;
        this.valorAntigo = null;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAntigo = this.view.comboEstadoDestino.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        final Object valor = this.view.comboEstadoDestino.getValor();
        // A null captured value always counts as a change. Otherwise equals decides, so keeping
        // the same selection skips both the reload and the tax step.
        if (this.valorAntigo == null || !this.valorAntigo.equals(valor)) {
            this.view.carregaComboEstadoDestino();
            try {
                this.view.calcularImpostos();
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}

/*
 * When the service value field loses focus, passes its current value to the cost centre allocation
 * panel as the base. This happens only if isPlanoContasUtilizaCentroCusto is true; otherwise the
 * handler returns without touching the panel.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$17
        extends FocusAdapter {
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$17(ConhecimentoTransporteView view) {
        this.view = view;
    }

    public void focusLost(FocusEvent e) {
        if (!this.view.isPlanoContasUtilizaCentroCusto()) {
            return;
        }
        this.view.getPanelRateioCentroCusto().setValorBase(
                this.view.editValorServico.getValor());
    }
}

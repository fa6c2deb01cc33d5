/*
 * When focus leaves the transport company field, copies that company's plan of accounts id into
 * the cost centre allocation panel.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$4
        extends FocusAdapter {
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$4(ConhecimentoTransporteView view) {
        this.view = view;
    }

    public void focusLost(FocusEvent e) {
        // All three checks must hold: a company is selected, its plan id is not null or zero under
        // Util.longNullOuZero, and the panel's plan combo is. This keeps a plan already chosen in
        // the panel.
        if ((this.view.editTransportadora.getEntidade() != null) &&
                (!Util.longNullOuZero(
                        this.view.editTransportadora.getEntidade().getIdPlanoContas())) &&
                (Util.longNullOuZero(
                        this.view.getPanelRateioCentroCusto().getComboPlanoContas().getValor())))
            this.view.getPanelRateioCentroCusto().setPlanoContas(
                    this.view.editTransportadora.getEntidade().getIdPlanoContas());
    }
}

/*
 * Focus listener on the origin state combo. It reloads the combo through carregaComboEstadoOrigem
 * when focus leaves with a selection different from the one present on focus gain.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ConhecimentoTransporteView$14
        implements FocusListener {
    private Object valorAntigo;
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$14(ConhecimentoTransporteView view) {
        this.view = view;
        this.valorAntigo = null;
    }

    public void focusGained(FocusEvent e) {
        this.valorAntigo = this.view.comboEstadoOrigem.getValor();
    }

    public void focusLost(FocusEvent event) {
        Object valor = this.view.comboEstadoOrigem.getValor();
        // A null starting value always causes a reload, even if the combo is still empty when
        // focus leaves.
        if ((this.valorAntigo == null) || (!this.valorAntigo.equals(valor))) {
            this.view.carregaComboEstadoOrigem();
        }
    }
}

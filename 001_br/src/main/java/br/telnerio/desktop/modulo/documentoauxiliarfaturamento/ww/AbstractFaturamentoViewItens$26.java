/*
 * Tracks the comboUnidadeMedida selection across a focus visit. On every permanent focus loss it
 * readjusts quantity decimals, then calls executaTrocaDeUnidadeMedida only when an item is loaded
 * and the selected index changed since focus was gained.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AbstractFaturamentoViewItens$26 extends FocusAdapter {

    /**
     * Starts at 0 (2 & 5) until focusGained stores the selected index.
     */
    int valor = 2 & 5;
    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$26(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        this.valor = viewItens.comboUnidadeMedida.getSelectedIndex();
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        if (!Util.isTemporary(focusEvent)) {
            viewItens.ajustarDecimaisQuantidade();
            if ((viewItens.item != null) && (this.valor != viewItens.comboUnidadeMedida.getSelectedIndex())) {
                viewItens.executaTrocaDeUnidadeMedida();
            }
        }
    }
}

/*
 * Refreshes the NF-e emission-form combo whenever another item is selected in the watched
 * component.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class ParametrosNFeView$2
implements ItemListener {
    final ParametrosNFeView parametrosNFeView;

    ParametrosNFeView$2(ParametrosNFeView parametrosNFeView) {
        Objects.requireNonNull(parametrosNFeView);
        this.parametrosNFeView = parametrosNFeView;
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        // An item change also fires DESELECTED for the previous item, so filtering on SELECTED
        // refreshes the combo once per change.
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            this.parametrosNFeView.atualizarComboFormaEmissaoNfe();
        }
    }
}

package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class ParametrosNFeView$2
implements ItemListener {
    final ParametrosNFeView this$0;

    ParametrosNFeView$2(ParametrosNFeView parametrosNFeView) {
        Objects.requireNonNull(parametrosNFeView);
        this.this$0 = parametrosNFeView;
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            this.this$0.atualizarComboFormaEmissaoNfe();
        }
    }
}

/*
 * Auto-completion combo box whose setValor stores the value through the superclass and then has
 * the view reload the origin state combo.
 */
package br.telnerio.desktop.modulo.conhecimento.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

class ConhecimentoTransporteView$13
        extends UnicoAutoCompletionComboBox {
    final ConhecimentoTransporteView view;

    ConhecimentoTransporteView$13(ConhecimentoTransporteView view, String param, Integer papel) {
        super(param, papel);
        this.view = view;
    }

    public void setValor(Object valor) {
        // The superclass call comes first, so carregaComboEstadoOrigem sees the new value.
        super.setValor(valor);
        this.view.carregaComboEstadoOrigem();
    }
}

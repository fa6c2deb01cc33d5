/*
 * Works on the combo returned by getComboMotivo, reading its Long value on focus loss before
 * deciding whether to validate.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

//Valida o motivo selecionado ao perder o foco
class AjusteEstoqueView$3 extends FocusAdapter {
    final AjusteEstoqueView ajusteEstoqueView;

    AjusteEstoqueView$3(final AjusteEstoqueView ajusteEstoqueView) {
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void focusLost(final FocusEvent arg0) {
        // Validation is skipped while no value is chosen, so leaving the combo empty never
        // triggers validar.
        if (this.ajusteEstoqueView.getComboMotivo().getValorLong() != null) {
            this.ajusteEstoqueView.getComboMotivo().validar();
        }
    }
}

/*
 * Focus listener that records the unit-of-measure combo's selected index when focus arrives and,
 * if the index differs when focus leaves, sets the quantity field's decimal places from the chosen
 * unit.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AjusteEstoqueView$5 extends FocusAdapter {
    /**
     * Index captured in focusGained; it starts at 0, so a focus loss without a prior gain compares
     * against index 0.
     */
    int valor;
    final AjusteEstoqueView ajusteEstoqueView;

    AjusteEstoqueView$5(final AjusteEstoqueView ajusteEstoqueView) {
        this.valor = 0;
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void focusGained(final FocusEvent arg0) {
        this.valor = this.ajusteEstoqueView.comboUnidadeMedida.getSelectedIndex();
    }

    @Override
    public void focusLost(final FocusEvent arg0) {
        // Comparing indexes skips the UnidademedidaRN lookup when the unit did not change, e.g.
        // index 2 on gain and 2 on loss does nothing.
        if (this.valor != this.ajusteEstoqueView.comboUnidadeMedida.getSelectedIndex()) {
            this.ajusteEstoqueView.getTxtQtde().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(this.ajusteEstoqueView.getComboUnidadeMedida().getIdUnidadeMedida()));
        }
    }
}

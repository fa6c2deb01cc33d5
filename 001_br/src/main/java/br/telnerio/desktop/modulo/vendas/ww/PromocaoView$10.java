/*
 * On each key release in the group percentage field, asks the view to recheck which of the group
 * percentage and value fields stay enabled.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$10 extends KeyAdapter {

    final PromocaoView view;

    PromocaoView$10(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        this.view.verificaHabilitaCamposValorPercentual(this.view.getTxtGruposPercentual(), this.view.getTxtGruposValor());
    }
}

/*
 * On key release in a grow-sales field, first passes the event source and both grow-sales fields
 * to zerarCampoExcludente, then rechecks their enabled state, so the check sees the reconciled
 * values.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$14 extends KeyAdapter {

    final PromocaoView view;

    PromocaoView$14(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        this.view.zerarCampoExcludente(e.getSource(), this.view.getTxtPrecoCresceVendas(), this.view.getTxtPercentualCresceVendas());
        this.view.verificaHabilitaCamposValorPercentual(this.view.getTxtPercentualCresceVendas(), this.view.getTxtPrecoCresceVendas());
    }
}

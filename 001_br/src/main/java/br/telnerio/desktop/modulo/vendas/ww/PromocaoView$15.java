/*
 * When the copy grow-sales checkbox exists and is selected, copies the typed value from the source
 * field into the field the supplier returns. It then reconciles and rechecks the grow-sales
 * fields, with that target as the source. The supplier is read on each key release, so the target
 * is whatever it returns at that moment.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;
import java.util.function.Supplier;

class PromocaoView$15 extends KeyAdapter {

    final PromocaoView view;

    final Supplier val$campoCresceVendas;

    PromocaoView$15(final PromocaoView view, final Supplier campoCresceVendas) {
        this.val$campoCresceVendas = campoCresceVendas;
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        // A null checkbox counts as unchecked, so nothing is copied.
        if ((this.view.chkCopiarCresceVendas == null) || !this.view.chkCopiarCresceVendas.isSelected()) {
            return;
        }
        ((UnicoNumberField) this.val$campoCresceVendas.get()).setValor(((UnicoNumberField) e.getSource()).getValor());
        this.view.zerarCampoExcludente(this.val$campoCresceVendas.get(), this.view.getTxtPrecoCresceVendas(), this.view.getTxtPercentualCresceVendas());
        this.view.verificaHabilitaCamposValorPercentual(this.view.getTxtPercentualCresceVendas(), this.view.getTxtPrecoCresceVendas());
    }
}

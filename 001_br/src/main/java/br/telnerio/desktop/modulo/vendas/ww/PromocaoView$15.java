package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;
import java.util.function.Supplier;

class PromocaoView$15 extends KeyAdapter {

    final PromocaoView this$0;

    final Supplier val$campoCresceVendas;

    PromocaoView$15(final PromocaoView view, final Supplier campoCresceVendas) {
        this.val$campoCresceVendas = campoCresceVendas;
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        if ((this.this$0.chkCopiarCresceVendas == null) || !this.this$0.chkCopiarCresceVendas.isSelected()) {
            return;
        }
        ((UnicoNumberField) this.val$campoCresceVendas.get()).setValor(((UnicoNumberField) e.getSource()).getValor());
        this.this$0.zerarCampoExcludente(this.val$campoCresceVendas.get(), this.this$0.getTxtPrecoCresceVendas(), this.this$0.getTxtPercentualCresceVendas());
        this.this$0.verificaHabilitaCamposValorPercentual(this.this$0.getTxtPercentualCresceVendas(), this.this$0.getTxtPrecoCresceVendas());
    }
}

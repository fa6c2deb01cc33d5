package br.telnerio.desktop.modulo.vendas.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$14 extends KeyAdapter {

    final PromocaoView this$0;

    PromocaoView$14(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        this.this$0.zerarCampoExcludente(e.getSource(), this.this$0.getTxtPrecoCresceVendas(), this.this$0.getTxtPercentualCresceVendas());
        this.this$0.verificaHabilitaCamposValorPercentual(this.this$0.getTxtPercentualCresceVendas(), this.this$0.getTxtPrecoCresceVendas());
    }
}

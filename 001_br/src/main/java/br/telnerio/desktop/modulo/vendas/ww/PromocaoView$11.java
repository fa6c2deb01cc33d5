package br.telnerio.desktop.modulo.vendas.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PromocaoView$11 extends KeyAdapter {

    final PromocaoView this$0;

    PromocaoView$11(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        this.this$0.verificaHabilitaCamposValorPercentual(this.this$0.getTxtFamiliaPercentual(), this.this$0.getTxtFamiliaValor());
    }
}

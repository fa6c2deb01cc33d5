package br.telnerio.desktop.modulo.vendas.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class PromocaoView$2 extends ComponentAdapter {

    final PromocaoView this$0;

    PromocaoView$2(final PromocaoView view) {
        Objects.requireNonNull(view);
        this.this$0 = view;
    }

    @Override
    public void componentResized(final ComponentEvent e) {
        if (this.this$0.cadastroPromocaoProduto.getTable().getPreferredSize().width < this.this$0.cadastroPromocaoProduto.getTable().getParent().getWidth()) {
            this.this$0.cadastroPromocaoProduto.getTable().setAutoResizeMode(-(-4));
        } else {
            this.this$0.cadastroPromocaoProduto.getTable().setAutoResizeMode(0x5 >> 0x3);
        }
    }
}

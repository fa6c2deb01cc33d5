package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

class NotaFiscalViewProduto$1
extends ComponentAdapter {
    final NotaFiscalViewProduto this$0;

    NotaFiscalViewProduto$1(NotaFiscalViewProduto produto) {
        Objects.requireNonNull(produto);
        this.this$0 = produto;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        if (this.this$0.tableProduto.getPreferredSize().width < this.this$0.tableProduto.getParent().getWidth()) {
            this.this$0.tableProduto.setColumnResizable(true);
            this.this$0.tableProduto.setAutoResizeMode(4);
        } else {
            this.this$0.tableProduto.setColumnResizable(false);
            this.this$0.tableProduto.setAutoResizeMode(0);
        }
    }
}

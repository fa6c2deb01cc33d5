package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class AbstractFaturamentoView$1 extends FocusAdapter {
    final AbstractFaturamentoView this$0;

    AbstractFaturamentoView$1(AbstractFaturamentoView this$0) {
        super();
        this.this$0 = this$0;
        Objects.requireNonNull(this$0);
    }

    @Override
    public void focusGained(final FocusEvent e) {
        if (this.this$0.tabPanel.getTabbedPane().getSelectedIndex() == 0) {
            this.this$0.getFormProdutos().getTxtProduto().requestFocus();
        }
        else if (this.this$0.tabPanel.getTabbedPane().getSelectedIndex() == 1) {
            this.this$0.getFormServicos().getTxtProduto().requestFocus();
        }
    }
}

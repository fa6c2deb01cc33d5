/*
 * Focus listener that, on gaining focus, hands keyboard focus to the product field of the selected
 * tab. Index 0 selects the products form, index 1 the services form, and any other index does
 * nothing.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class AbstractFaturamentoView$1 extends FocusAdapter {
    final AbstractFaturamentoView view;

    AbstractFaturamentoView$1(AbstractFaturamentoView view) {
        super();
        this.view = view;
        Objects.requireNonNull(view);
    }

    @Override
    public void focusGained(final FocusEvent e) {
        if (this.view.tabPanel.getTabbedPane().getSelectedIndex() == 0) {
            this.view.getFormProdutos().getTxtProduto().requestFocus();
        }
        else if (this.view.tabPanel.getTabbedPane().getSelectedIndex() == 1) {
            this.view.getFormServicos().getTxtProduto().requestFocus();
        }
    }
}

/*
 * Mouse handler that opens alterarDocumentoOrigem on a double click (click count of two or more);
 * single clicks do nothing else.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NegociacaoFinanceiroView$4 extends MouseAdapter {
    final NegociacaoFinanceiroView view;

    NegociacaoFinanceiroView$4(NegociacaoFinanceiroView view) {
        super();
        this.view = view;
    }

    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        if (e.getClickCount() >= 2)
            view.alterarDocumentoOrigem();
    }
}

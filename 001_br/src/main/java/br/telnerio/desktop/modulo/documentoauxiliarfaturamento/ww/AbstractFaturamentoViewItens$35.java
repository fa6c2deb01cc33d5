/*
 * A mouse listener on btnGravaProduto that calls the button's transferFocus whenever the pointer
 * enters it or presses on it.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AbstractFaturamentoViewItens$35 extends MouseAdapter {

    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$35(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Runs before the call to super; the adapter's own handler does nothing.
        viewItens.btnGravaProduto.transferFocus();
        super.mousePressed(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        viewItens.btnGravaProduto.transferFocus();
        super.mouseEntered(e);
    }

}

/*
 * A key listener that calls atualizaDesconto after key releases in txtQtde.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class AbstractFaturamentoViewItens$41 extends KeyAdapter {

    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$41(AbstractFaturamentoViewItens viewItens) {
        this.viewItens = viewItens;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Events from other components are ignored, as is the key whose code equals the mask
        // expression's result.
        if ((e.getComponent() == viewItens.getTxtQtde()) && (e.getKeyCode() != (0x4b & 0x3e))) {
            viewItens.atualizaDesconto();
        }
    }

}

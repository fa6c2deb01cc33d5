/*
 * Key filter for a text field: keyTyped consumes any keystroke whose character does not appear in
 * the string returned by ControleFactory.IIiiIiiiiIIii, so only characters from that string are
 * entered.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class DeclaracaoExportacaoView$2 extends KeyAdapter  {

    DeclaracaoExportacaoView$2(DeclaracaoExportacaoView view) {
        Objects.requireNonNull(view);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // discards any character outside the permitted set
        if (!ControleFactory.IIiiIiiiiIIii("").contains(String.valueOf(e.getKeyChar()))) {
            e.consume();
        } else {
            super.keyPressed(e);
        }
    }

}

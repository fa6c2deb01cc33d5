/*
 * Key filter for a text field: keyTyped consumes any keystroke whose character is not in the
 * string returned by ContasPagarReceberDAO.IIiiIiiiiIIii, so only characters from that string
 * reach the field.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class DeclaracaoExportacaoView$1 extends KeyAdapter {

    DeclaracaoExportacaoView$1(DeclaracaoExportacaoView view) {
        Objects.requireNonNull(view);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // discards any character outside the permitted set
        if ( ! ContasPagarReceberDAO.IIiiIiiiiIIii("").contains(String.valueOf(e.getKeyChar())) ) {
            e.consume();
        } else {
            super.keyPressed(e);
        }
    }
}

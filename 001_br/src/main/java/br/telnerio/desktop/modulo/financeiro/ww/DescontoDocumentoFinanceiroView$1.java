/*
 * Filters keystrokes in a text field, keeping only characters found in an allowed-character string
 * returned by a static helper.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

/**
 * Listener que descarta as teclas digitadas fora do conjunto de caracteres permitido
 */
class DescontoDocumentoFinanceiroView$1 extends KeyAdapter {
    DescontoDocumentoFinanceiroView$1(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        super();
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // Each typed char becomes a one-character String so contains can test it against the
        // allowed set; anything outside is consumed and never reaches the field.
        if (!WhatsAppEnvio.IIiiIiiiiIIii("").contains(String.valueOf(e.getKeyChar()))) {
            e.consume();
        } else {
            super.keyPressed(e);
        }
    }
}

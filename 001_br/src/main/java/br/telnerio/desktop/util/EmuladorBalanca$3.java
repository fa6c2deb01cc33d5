/*
 * Focus listener for the scale emulator that puts the caret at the end of the given field each
 * time it gains focus, so typing appends to the existing text.
 */
package br.telnerio.desktop.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

import javax.swing.JTextField;

class EmuladorBalanca$3 extends FocusAdapter {

    final JTextField campo;

    EmuladorBalanca$3(EmuladorBalanca emuladorBalanca, JTextField campo) {
        Objects.requireNonNull(emuladorBalanca);
        this.campo = campo;
    }

    @Override
    public void focusGained(FocusEvent fe) {
        this.campo.setCaretPosition(this.campo.getText().length());
    }
}

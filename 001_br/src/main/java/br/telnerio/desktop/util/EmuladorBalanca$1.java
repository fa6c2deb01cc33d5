/*
 * Window listener for the scale emulator: each time the window gains focus, it moves keyboard
 * focus into txtAdicionarPeso.
 */
package br.telnerio.desktop.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

import javax.swing.SwingUtilities;

class EmuladorBalanca$1 extends WindowAdapter {

    final EmuladorBalanca emulador;

    EmuladorBalanca$1(EmuladorBalanca balanca) {
        super();
        Objects.requireNonNull(balanca);
        this.emulador = balanca;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        // invokeLater defers the request until the current focus event has finished.
        SwingUtilities.invokeLater(() -> this.emulador.txtAdicionarPeso.requestFocusInWindow());
    }

}

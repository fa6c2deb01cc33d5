/*
 * Window listener that calls fechar on its TesteLeitorSerial when the window is closing. The
 * constructor rejects null, so there is always a reader to close.
 */
package br.telnerio.desktop.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Objects;

class TesteLeitorSerialFechamento extends WindowAdapter {
    final TesteLeitorSerial leitor;

    TesteLeitorSerialFechamento(TesteLeitorSerial testeLeitorSerial) {
        Objects.requireNonNull(testeLeitorSerial);
        leitor = testeLeitorSerial;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        leitor.fechar();
    }

}

/*
 * Key filter that consumes each typed character not contained in the string returned by
 * ImportarPedidoRN.IIiiIiiiiIIii, so only those characters reach the component.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class ImportadorParaNotaView$1 extends KeyAdapter {

	ImportadorParaNotaView$1(ImportadorParaNotaView view) {
		super();
		Objects.requireNonNull(view);
	}

	public void keyTyped(KeyEvent evento) {
		if(!ImportarPedidoRN.IIiiIiiiiIIii("").contains(String.valueOf(evento.getKeyChar()))) {
			evento.consume();
		} else {
			super.keyPressed(evento);
		}
	}
}

/*
 * Key listener that makes the view recompute the produced quantity on every key press, after the
 * default handling.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class RegistroProducaoView$1 extends KeyAdapter {

	final RegistroProducaoView view;

	RegistroProducaoView$1(RegistroProducaoView registroProducaoView0) {
		Objects.requireNonNull(registroProducaoView0);
		view = registroProducaoView0;
		super();
	}

	public void keyPressed(KeyEvent keyevent) {
		super.keyPressed(keyevent);
		view.calcularQuantidadeProduzida();
	}
}

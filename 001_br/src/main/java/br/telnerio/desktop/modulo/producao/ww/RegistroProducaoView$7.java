/*
 * Mouse listener that, on a double click or more, asks the view to load an input for substitution
 * using the branch of the current session.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.sistema.Contexto;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class RegistroProducaoView$7 extends MouseAdapter {

	final RegistroProducaoView view;

	RegistroProducaoView$7(RegistroProducaoView registroProducaoView0) {
		Objects.requireNonNull(registroProducaoView0);
		view = registroProducaoView0;
		super();
	}

	public void mouseClicked(MouseEvent mouseevent) {
		super.mouseClicked(mouseevent);
		// The check is ">= 2", so triple clicks also trigger it, unlike the exact check on the
		// item table.
		if (mouseevent.getClickCount() >= 2) {
			view.carregaInsumoParaSubstituir(Contexto.getInstance().getSessao().getFilial());
		}
	}
}

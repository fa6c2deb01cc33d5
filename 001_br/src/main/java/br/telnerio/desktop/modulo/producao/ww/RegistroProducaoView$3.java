/*
 * Mouse listener that has the view load an item from the technical sheet for change when a double
 * click is made.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class RegistroProducaoView$3 extends MouseAdapter {

	final RegistroProducaoView view;

	RegistroProducaoView$3(RegistroProducaoView registroProducaoView0) {
		Objects.requireNonNull(registroProducaoView0);
		view = registroProducaoView0;
		super();
	}

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Only a click count of exactly 2 triggers it; a third rapid click does not.
        if (evt.getClickCount() == 2) {
            view.carregaItemFichaTecnicaParaAlterar();
        }
    }
}

/*
 * Double-click listener that calls alteraMaoObra on the view.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class FichaTecnicaOperacaoView$9 extends MouseAdapter {

	final FichaTecnicaOperacaoView view;

    FichaTecnicaOperacaoView$9(FichaTecnicaOperacaoView view) {
        this.view = Objects.requireNonNull(view);
        super();
    }

	@Override
	public void mouseClicked(MouseEvent e) {
		// Acts only on a click count of exactly two, so single and triple clicks are ignored.
		if (e.getClickCount() == 2) {
			view.alteraMaoObra();
		}			
	}
}

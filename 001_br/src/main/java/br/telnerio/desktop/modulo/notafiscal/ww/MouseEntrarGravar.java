/*
 * Moving the mouse over the component this listener is attached to gives keyboard focus to the
 * transaction's button from getBtnGravar, then runs the inherited handler.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseEntrarGravar extends MouseAdapter {
	private final NotaFiscalTransacao2 outer;

	MouseEntrarGravar(NotaFiscalTransacao2 notafiscaltransacao2) {
		outer = notafiscaltransacao2;
	}

	@Override
	public void mouseEntered(MouseEvent paramMouseEvent) {
		outer.getBtnGravar().requestFocus();
		super.mouseEntered(paramMouseEvent);
	}
}

/*
 * Moving the mouse over the attached component gives keyboard focus to the transaction's button
 * from getBtnGravarPrecificar, then runs the inherited mouseEntered.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseEntrarGravarPrecificar extends MouseAdapter {
	private final NotaFiscalTransacao2 outer;

	MouseEntrarGravarPrecificar(NotaFiscalTransacao2 notafiscaltransacao2) {
		outer = notafiscaltransacao2;
	}

	@Override
	public void mouseEntered(MouseEvent paramMouseEvent) {
		outer.getBtnGravarPrecificar().requestFocus();
		super.mouseEntered(paramMouseEvent);
	}
}

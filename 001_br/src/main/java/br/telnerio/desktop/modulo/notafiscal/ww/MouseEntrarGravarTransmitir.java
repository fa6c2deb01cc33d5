/*
 * Moving the mouse over the attached component gives keyboard focus to the transaction's button
 * from getBtnGravarTransmitir, then runs the inherited mouseEntered.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseEntrarGravarTransmitir extends MouseAdapter {
	private final NotaFiscalTransacao2 outer;

	MouseEntrarGravarTransmitir(NotaFiscalTransacao2 notafiscaltransacao2) {
		outer = notafiscaltransacao2;
	}

	@Override
	public void mouseEntered(MouseEvent paramMouseEvent) {
		outer.getBtnGravarTransmitir().requestFocus();
		super.mouseEntered(paramMouseEvent);
	}
}

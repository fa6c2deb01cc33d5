/*
 * Calls the view's alterarTomadaPreco on any click counted two or more, including triple clicks; a
 * single click does nothing.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TomadaPrecoView$6 extends MouseAdapter {
	
	final TomadaPrecoView outerView;
	
	TomadaPrecoView$6(TomadaPrecoView view) {
		super();
		this.outerView = view;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() >= 2) {
			this.outerView.alterarTomadaPreco();
		}
	}
}

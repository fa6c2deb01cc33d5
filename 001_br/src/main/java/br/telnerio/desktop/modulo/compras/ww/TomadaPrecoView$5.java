/*
 * Calls the view's alterarTomadaPrecoItem on any click counted two or more, including triple
 * clicks; a single click only reaches the superclass handler.
 */
package br.telnerio.desktop.modulo.compras.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TomadaPrecoView$5 extends MouseAdapter {
	
	final TomadaPrecoView outerView;
	
	TomadaPrecoView$5(TomadaPrecoView view) {
		super();
		this.outerView = view;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		if (e.getClickCount() >= 2) {
			this.outerView.alterarTomadaPrecoItem();
		}
	}
}

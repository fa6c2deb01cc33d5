/*
 * Calls updateItemDevolucao only when the click count is exactly two; single and triple clicks do
 * nothing.
 */
package br.telnerio.desktop.modulo.devolucao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DevolucaoView$5 extends MouseAdapter {

	final DevolucaoView devolucaoView;

	DevolucaoView$5(DevolucaoView devolucaoView) {
		super();
		this.devolucaoView = devolucaoView;
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2)
			devolucaoView.updateItemDevolucao();
	}

}

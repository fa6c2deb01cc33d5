/*
 * A click count of exactly 2 calls salvarArquivo on the owning view; single and triple clicks do
 * nothing.
 */
package br.telnerio.desktop.modulo.crm.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CasoViewMouseSalvarArquivo extends MouseAdapter {
	final CasoView casoView;

	CasoViewMouseSalvarArquivo(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void mouseClicked(MouseEvent mouseevent) {
		if(mouseevent.getClickCount() == 2) {
			casoView.salvarArquivo();
		}
	}
}

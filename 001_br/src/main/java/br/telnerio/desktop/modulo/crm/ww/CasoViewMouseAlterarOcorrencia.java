/*
 * A click count of exactly 2 calls alterarOcorrencia on the owning view; single and triple clicks
 * do nothing.
 */
package br.telnerio.desktop.modulo.crm.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CasoViewMouseAlterarOcorrencia extends MouseAdapter {
	final CasoView casoView;

	CasoViewMouseAlterarOcorrencia(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void mouseClicked(MouseEvent mouseevent) {
		if(mouseevent.getClickCount() == 2) {
			casoView.alterarOcorrencia();
		}
	}
}

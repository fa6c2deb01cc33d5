/*
 * Keeps current sector and current user exclusive. If the sector field loses focus empty, the user
 * field is enabled. If it holds a sector, the user field is cleared through both setValor
 * overloads and then disabled. Events from other sources are ignored.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldSetor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CasoViewFocoSetorAtual extends FocusAdapter {
	final CasoView casoView;

	CasoViewFocoSetorAtual(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void focusLost(FocusEvent focusevent) {
		if(focusevent.getSource() instanceof UnicoPromptTextFieldSetor) {
			if(((UnicoPromptTextFieldSetor)focusevent.getSource()).getValor() == null) {
				casoView.getEditUsuarioAtual().setEnabled(true);
			} else {
				casoView.getEditUsuarioAtual().setValor((Long)null);
				casoView.getEditUsuarioAtual().setValor((Setor)null);
				casoView.getEditUsuarioAtual().setEnabled(false);
			}
		}
	}
}

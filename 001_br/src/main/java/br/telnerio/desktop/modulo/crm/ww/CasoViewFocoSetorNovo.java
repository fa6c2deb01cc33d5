/*
 * Keeps new sector and new user exclusive. If the sector field loses focus empty, the new-user
 * field is enabled. If it holds a sector, that field is cleared through both setValor overloads
 * and then disabled. Events from other sources are ignored.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldSetor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CasoViewFocoSetorNovo extends FocusAdapter {
	final CasoView casoView;

	CasoViewFocoSetorNovo(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void focusLost(FocusEvent focusevent) {
		if(focusevent.getSource() instanceof UnicoPromptTextFieldSetor) {
			if(((UnicoPromptTextFieldSetor)focusevent.getSource()).getValor() == null) {
				casoView.getEditUsuarioNovo().setEnabled(true);
			} else {
				casoView.getEditUsuarioNovo().setValor((Long)null);
				casoView.getEditUsuarioNovo().setValor((Setor)null);
				casoView.getEditUsuarioNovo().setEnabled(false);
			}
		}
	}
}

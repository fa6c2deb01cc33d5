/*
 * Like the current-user listener, but it acts only while the new-user field is enabled, so it does
 * nothing after the sector listener has disabled that field. With a user chosen, the new sector is
 * cleared and disabled, and focus moves to the occurrence description. A temporary focus loss is
 * ignored.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CasoViewFocoUsuarioNovo extends FocusAdapter {

	final CasoView casoView;

	CasoViewFocoUsuarioNovo(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void focusLost(FocusEvent focusevent) {
		if(!focusevent.isTemporary() && casoView.getEditUsuarioNovo().isEnabled()) {
			if(((UnicoPromptTextFieldUsuario)focusevent.getSource()).getValor() == null) {
				if(!casoView.getEditSetorNovo().isEnabled()) {
					casoView.getEditSetorNovo().setEnabled(true);
					casoView.getEditSetorNovo().requestFocus();
				}
			} else {
				casoView.getEditSetorNovo().setValor((Long)null);
				casoView.getEditSetorNovo().setValor((Setor)null);
				casoView.getEditSetorNovo().setEnabled(false);
				UtilDesktop.setFocoNoComponente(casoView.getEditDescricaoOcorrencia());
			}
		}
	}
}

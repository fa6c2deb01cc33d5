/*
 * Counterpart of the sector listener for the current user field. A temporary focus loss, such as
 * switching windows, is ignored. With no user chosen, a disabled sector field is enabled and
 * focused. With a user chosen, the sector is cleared through both setValor overloads, disabled,
 * and focus moves to the description. The source is cast without a check.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Setor;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CasoViewFocoUsuarioAtual extends FocusAdapter {
	final CasoView casoView;

	CasoViewFocoUsuarioAtual(CasoView casoview) {
		super();
		casoView = casoview;
	}

	public void focusLost(FocusEvent focusevent) {
		super.focusLost(focusevent);
		if(!focusevent.isTemporary()) {
			if(((UnicoPromptTextFieldUsuario)focusevent.getSource()).getValor() == null) {
				if(!casoView.getEditSetorAtual().isEnabled()) {
					casoView.getEditSetorAtual().setEnabled(true);
					casoView.getEditSetorAtual().requestFocus();
				}
			} else {
				casoView.getEditSetorAtual().setValor((Long)null);
				casoView.getEditSetorAtual().setValor((Setor)null);
				casoView.getEditSetorAtual().setEnabled(false);
				UtilDesktop.setFocoNoComponente(casoView.getEditDescricao());
			}
		}
	}
}

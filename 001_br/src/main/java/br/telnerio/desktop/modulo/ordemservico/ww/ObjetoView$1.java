/*
 * Focus listener that, when focus leaves, fills ObjetoView's key field with the next key from
 * ObjetoRN, but only if the field is null or empty, so a key already typed is kept.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ObjetoView$1 extends FocusAdapter {
	final ObjetoView objetoview;

	ObjetoView$1(ObjetoView objetoview) {
		super();
		this.objetoview = objetoview;
	}

	@Override
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		if (Util.stringNullOrEmpty(objetoview.txtCampoChave.getValorString())) {
			objetoview.txtCampoChave.setValor(ObjetoRN.getInstance().buscarProximoCampoChave());
		}
	}
}

package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ObjetoRN;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ObjetoView$1 extends FocusAdapter {
	final ObjetoView this$0;

	ObjetoView$1(ObjetoView objetoview) {
		super();
		this$0 = objetoview;
	}

	@Override
	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		if (Util.stringNullOrEmpty(this$0.txtCampoChave.getValorString())) {
			this$0.txtCampoChave.setValor(ObjetoRN.getInstance().buscarProximoCampoChave());
		}
	}
}

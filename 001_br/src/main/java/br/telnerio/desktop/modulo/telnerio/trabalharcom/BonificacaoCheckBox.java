/*
 * A check box that, after storing each value set on it, calls acaoBonificacao on the owning
 * PacoteLicencaView so the form reacts to every change.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.desktop.UnicoCheckBox;

import java.util.Objects;

class BonificacaoCheckBox extends UnicoCheckBox {

	final PacoteLicencaView view;

	BonificacaoCheckBox(final PacoteLicencaView view, final String bean, final String desc) {
		super(bean, desc);
		this.view = Objects.requireNonNull(view);
	}

	@Override
	public void setValor(Object valor) {

		super.setValor(valor);

		// Called only after super.setValor has stored the value, never before.
		view.acaoBonificacao();

	}

}

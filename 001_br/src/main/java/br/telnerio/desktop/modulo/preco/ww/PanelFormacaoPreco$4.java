/*
 * Number field for the price panel whose setValor passes straight to UnicoNumberField and which
 * keeps a non-null reference to the panel.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.util.Objects;

class PanelFormacaoPreco$4 extends UnicoNumberField {
	final PanelFormacaoPreco panel;

	@Override
	public void setValor(Object vlr) {
		super.setValor(vlr);
	}

	PanelFormacaoPreco$4(PanelFormacaoPreco panel, String nome, String mascara) {
		Objects.requireNonNull(panel);
		this.panel = panel;
		super(nome, mascara);
	}
}

/*
 * On every key release, derives the minimum-price percentage from the typed minimum price and the
 * current adjusted sale price, then reloads the panel's minimum-price values.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PanelFormacaoPreco$6 extends KeyAdapter {
	final PanelFormacaoPreco panel;

	@Override
	public void keyReleased(KeyEvent e) {
		// Both values come from the fields at release time, so the percentage follows whatever
		// adjusted price is currently shown.
		FormacaoPrecoRN.getInstance().calcularPercentualPrecoMinimoVenda(this.panel.formacaoPreco, this.panel.getTxtPrecoMinimoVenda().getValor(),
				this.panel.getTxtPrecoVendaAjustado().getValor());
		this.panel.carregaValoresPrecoMinimoVenda();
	}

	PanelFormacaoPreco$6(PanelFormacaoPreco panel) {
		Objects.requireNonNull(panel);
		this.panel = panel;
		super();
	}
}

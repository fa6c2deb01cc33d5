/*
 * On every key release, recomputes the minimum sale price from the percentage typed in its field
 * and then reloads the panel's minimum-price values.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class PanelFormacaoPreco$5 extends KeyAdapter {
	final PanelFormacaoPreco panel;

	@Override
	public void keyReleased(KeyEvent keyevent) {
		// Enter and Tab are not filtered here, so any released key triggers the recalculation.
		FormacaoPrecoRN.getInstance().calcularValorPrecoMinimoVenda(this.panel.formacaoPreco, this.panel.getTxtPercentualPrecoMinimoVenda().getValor());
		this.panel.carregaValoresPrecoMinimoVenda();
	}

	PanelFormacaoPreco$5(PanelFormacaoPreco panel) {
		Objects.requireNonNull(panel);
		this.panel = panel;
		super();
	}
}

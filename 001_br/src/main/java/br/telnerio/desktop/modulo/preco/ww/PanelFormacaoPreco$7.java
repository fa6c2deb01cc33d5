/*
 * Tracks the branch combo's focus and reloads prices for the selected branch when focus leaves
 * with a different selection. The branch remembered on focus gain is compared with the one present
 * on focus loss.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class PanelFormacaoPreco$7 extends FocusAdapter {
	/**
	 * Holds the branch id seen at the last focus gain and stays null until the combo first gains
	 * focus.
	 */
	Long idFilialAntiga = null;
	final PanelFormacaoPreco panel;

	@Override
	public void focusGained(FocusEvent event) {
		super.focusGained(event);
		this.idFilialAntiga = this.panel.comboFilial.getValorLong();
	}

	@Override
	public void focusLost(FocusEvent event) {
		super.focusLost(event);
		Long idFilial = this.panel.comboFilial.getValorLong();
		// Reloading needs a non-null, non-zero id that differs from the remembered one, and
		// origemChamada must not be 2. Leaving focus with the same branch, for example 5 before
		// and 5 after, reloads nothing.
		if ((!Util.longNullOuZero(idFilial)) && (!idFilial.equals(this.idFilialAntiga)) && (this.panel.origemChamada != 2)) {
			this.panel.carregaPrecoPorFilial();
		}
	}

	/**
	 * The outer panel is required non-null and stored before the superclass constructor runs.
	 */
	PanelFormacaoPreco$7(PanelFormacaoPreco panel) {
		Objects.requireNonNull(panel);
		this.panel = panel;
		super();
	}
}

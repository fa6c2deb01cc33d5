/*
 * Forwards every item event to the view's atualizarComponentes, passing the modality combo value
 * and both MVA percentage fields.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class TabelaMVAViewItemListener implements ItemListener {
	
	final TabelaMVAView view;

	TabelaMVAViewItemListener(TabelaMVAView view) {
		// Rejects a null view here, not at the first event.
		this.view = Objects.requireNonNull(view);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		view.atualizarComponentes(view.comboModalidadeBcIcmsStEX.getValor(), view.getTxtPercentualMVAEX(),
				view.getTxtPercentualReducaoMVAEX());
	}
	
}

/*
 * Mouse listener that calls alteraMaoObra on the owning ProducaoOrdemView when the user
 * double-clicks.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class ProducaoOrdemViewMaoObraMouseAdapter
		extends MouseAdapter {

	ProducaoOrdemViewMaoObraMouseAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	public void mouseClicked(MouseEvent e) {
		// This fires on the second click of a double click only; single clicks pass through.
		if (e.getClickCount() == 2) {
			outer.alteraMaoObra();
		}
	}

	private final ProducaoOrdemView outer;
}

/*
 * Mouse listener that calls alteraMaquina on the owning ProducaoOrdemView when the user
 * double-clicks.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class ProducaoOrdemViewMaquinaMouseAdapter
		extends MouseAdapter {

	ProducaoOrdemViewMaquinaMouseAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	public void mouseClicked(MouseEvent e) {
		// 1 ^ 3 evaluates to 2, so only the second click of a double click starts the edit.
		if (e.getClickCount() == (1 ^ 3)) {
			outer.alteraMaquina();
		}
	}

	private final ProducaoOrdemView outer;
}

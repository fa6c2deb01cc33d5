/*
 * Mouse listener that calls alteraIndicador on the owning ProducaoOrdemView when the user
 * double-clicks.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

//
//		Altera o Indicador selecionado com duplo clique
//
class ProducaoOrdemViewIndicadorMouseAdapter extends MouseAdapter {

	ProducaoOrdemViewIndicadorMouseAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	public void mouseClicked(MouseEvent e) {
		// -(-2) is 2, so the edit runs once per double click, on the event whose click count is
		// exactly two; a third click does not repeat it.
		if (e.getClickCount() == -(-2)) {
			outer.alteraIndicador();
		}
	}

	private final ProducaoOrdemView outer;
}

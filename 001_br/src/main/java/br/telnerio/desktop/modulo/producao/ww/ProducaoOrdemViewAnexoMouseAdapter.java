/*
 * Mouse listener that calls alteraAnexoArquivo on the owning ProducaoOrdemView when the user
 * double-clicks.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

//
//		Altera o Anexo selecionado com duplo clique
//
class ProducaoOrdemViewAnexoMouseAdapter extends MouseAdapter {
	
	ProducaoOrdemViewAnexoMouseAdapter(ProducaoOrdemView producaoOrdemView) {
		super();
		Objects.requireNonNull(producaoOrdemView);
		outer = producaoOrdemView;
	}

	public void mouseClicked(MouseEvent e) {
		// 1 ^ 3 evaluates to 2, so only the second click of a double click starts the edit, and
		// single or triple clicks do nothing.
		if (e.getClickCount() == (1 ^ 3)) {
			outer.alteraAnexoArquivo();
		}
	}

	private final ProducaoOrdemView outer;
}

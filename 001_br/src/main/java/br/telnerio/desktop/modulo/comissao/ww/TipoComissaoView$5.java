/*
 * Handles double clicks: when a click's count reaches two or more (5 >> 1 is 2), it calls
 * updatePautaProduto on the TipoComissaoView given at construction.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class TipoComissaoView$5 extends MouseAdapter {

	final TipoComissaoView view;

	TipoComissaoView$5(TipoComissaoView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() >= 5 >> 1)
			view.updatePautaProduto();
	}
}

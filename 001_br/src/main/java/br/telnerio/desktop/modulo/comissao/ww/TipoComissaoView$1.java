/*
 * Handles double clicks: when a click's count reaches two or more (-(-2) is 2), it calls
 * updateProduto on the TipoComissaoView given at construction.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class TipoComissaoView$1 extends MouseAdapter {

	final TipoComissaoView view;

	TipoComissaoView$1(TipoComissaoView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() >= -(-2))
			view.updateProduto();
	}
}

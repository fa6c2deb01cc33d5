/*
 * Mouse listener that calls alterarFuncionario on the view when the click count reaches the length
 * of a two-space string, so a double-click or more.
 */
package br.telnerio.desktop.modulo.producao.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class ProducaoApontamentoView$10 extends MouseAdapter {
		final ProducaoApontamentoView view;
		ProducaoApontamentoView$10(ProducaoApontamentoView view) {
			super();
			this.view = Objects.requireNonNull(view);
		}

		@Override
		public void mouseClicked(MouseEvent evt) {
			if (evt.getClickCount() >= "  ".length()) {
				view.alterarFuncionario();
			}
		}
	}

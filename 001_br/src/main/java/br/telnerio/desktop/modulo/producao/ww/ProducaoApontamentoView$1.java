/*
 * Focus listener for the operation combo that reloads the operation only when the selection
 * changed while the combo had focus. focusGained stores the current id and focusLost compares it
 * with the new one.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.desktop.FocusLostListener;

import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoApontamentoView$1 implements FocusLostListener {

		Long idOperacaoAntigo = null;
		final ProducaoApontamentoView view;
		ProducaoApontamentoView$1(ProducaoApontamentoView view) {
			super();
			this.view = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent evt) {
			idOperacaoAntigo = view.comboOperacao.getValorLong();
			if (idOperacaoAntigo == null) {
				// A null selection is replaced by the same fixed value here and in focusLost, so
				// two empty readings compare equal and equals never receives null.
				idOperacaoAntigo = (long) "".length();
			}
		}

		@Override
		public void focusLost(FocusEvent evt) {
			Long idOperacaoAtual = view.comboOperacao.getValorLong();
			if (idOperacaoAtual == null) {
				idOperacaoAtual = (long) "".length();
			}

			// Se trocou o combo
			if (!idOperacaoAtual.equals(idOperacaoAntigo)) {
				view.carregaOperacao(idOperacaoAtual);
			}
		}
	}

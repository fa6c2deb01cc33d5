package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.desktop.FocusLostListener;

import java.awt.event.FocusEvent;
import java.util.Objects;

class ProducaoApontamentoView$1 implements FocusLostListener {

		Long idOperacaoAntigo = null;
		final ProducaoApontamentoView this$0;
		ProducaoApontamentoView$1(ProducaoApontamentoView view) {
			super();
			this.this$0 = Objects.requireNonNull(view);
		}

		@Override
		public void focusGained(FocusEvent evt) {
			idOperacaoAntigo = this$0.comboOperacao.getValorLong();
			if (idOperacaoAntigo == null) {
				idOperacaoAntigo = (long) "".length();
			}
		}

		@Override
		public void focusLost(FocusEvent evt) {
			Long idOperacaoAtual = this$0.comboOperacao.getValorLong();
			if (idOperacaoAtual == null) {
				idOperacaoAtual = (long) "".length();
			}

			// Se trocou o combo
			if (!idOperacaoAtual.equals(idOperacaoAntigo)) {
				this$0.carregaOperacao(idOperacaoAtual);
			}
		}
	}

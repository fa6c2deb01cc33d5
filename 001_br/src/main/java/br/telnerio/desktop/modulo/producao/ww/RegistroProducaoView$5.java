/*
 * Focus listener on the input stock location combo that refreshes the view's inputs only when the
 * location changed while the combo had focus.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class RegistroProducaoView$5 extends FocusAdapter {

	final RegistroProducaoView view;

	RegistroProducaoView$5(RegistroProducaoView registroProducaoView0) {
		Objects.requireNonNull(registroProducaoView0);
		view = registroProducaoView0;
		super();
	}

	public void focusGained(FocusEvent focusevent) {
		// Remembers the value on entry so focusLost can compare against it.
		valorAntigo = view.comboLocalEstoqueInsumo.getValor();
	}

	public void focusLost(FocusEvent focusevent) {
		Object obj = view.getComboLocalEstoqueInsumo().getValor();
		// For example, entering with location A and leaving with B refreshes the inputs; leaving
		// with A or with no value does nothing. Failures are reported to the user and not passed
		// on.
		if (obj != null && !obj.equals(valorAntigo)) {
			try {
				view.atualizaInsumos();
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	private Object valorAntigo = null;
}

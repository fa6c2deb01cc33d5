/*
 * On a permanent focus loss of the chart-of-accounts combo, records a newly chosen id as the
 * view's current id, rebuilds the cost-center panel and moves focus on. The view's
 * idPlanoContasAtual holds the last applied id, which the chart-of-accounts component's setValor
 * also writes.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class PlanoContasFocusAdapter extends FocusAdapter {

	@Override
	public void focusLost(FocusEvent evt) {

		// Se o foco for temporario sai fora
		if (evt.isTemporary()) {
			return;
		}

		// Fires only for a non-null combo value that differs from the current id, where a null
		// current id counts as different. Clearing the combo never fires.
		if (financeiroView.idPlanoContasAtual == null && financeiroView.comboPlanoContas.getValor() != null
				|| financeiroView.comboPlanoContas.getValor() != null
						&& !financeiroView.comboPlanoContas.getValor().equals(financeiroView.idPlanoContasAtual)) {

			financeiroView.idPlanoContasAtual = financeiroView.comboPlanoContas.getValor();

			financeiroView.atualizaPainelCentroCusto();

			financeiroView.comboPlanoContas.transferFocus();
		}

	}

	private final FinanceiroView financeiroView;

	PlanoContasFocusAdapter(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}

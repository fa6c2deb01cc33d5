/*
 * Number field for the entry value: after each setValor, when the view's chart of accounts uses
 * cost centers, it pushes the value read back from the field (not the raw argument) to the
 * cost-center panel as its base.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.util.Objects;

class CampoValorFinanceiro extends UnicoNumberField {

	@Override
	public void setValor(Object valor) {
		super.setValor(valor);

		if (financeiroView.isPlanoContasUtilizaCentroCusto()) {
			financeiroView.getPainelCentroCusto().setValorBase(this.getValor());
		}
	}

	private final FinanceiroView financeiroView;

	CampoValorFinanceiro(FinanceiroView view, String nome, String descricao) {
		super(nome, descricao);
		this.financeiroView = Objects.requireNonNull(view);
	}

}

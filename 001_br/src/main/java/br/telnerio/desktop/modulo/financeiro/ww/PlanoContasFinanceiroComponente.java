package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.hierarquia.ww.UnicoPlanoContasComponente;

import java.util.Objects;

class PlanoContasFinanceiroComponente extends UnicoPlanoContasComponente {

	@Override
	public void setValor(Long valor) {

		Long idNovo = valor;

		// Variavel com o identificador anterior do plano de conta para comparar
		// depois de atualizar o campo
		Long valorAnterior = 0L;

		if (getValor() != null) {
			valorAnterior = getValor();
		}

		super.setValor(valor);

		financeiroView.idPlanoContasAtual = valor;

		if (idNovo != null && !valorAnterior.equals(idNovo)) {

			financeiroView.atualizaPainelCentroCusto();

		}

	}

	private final FinanceiroView financeiroView;

	PlanoContasFinanceiroComponente(FinanceiroView view) {
		super();
		this.financeiroView = Objects.requireNonNull(view);
	}

}

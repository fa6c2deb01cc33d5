/*
 * Chooses between earlier and upcoming accounts through two constants with Integer ids 1 and 2,
 * plus display texts that toString returns.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PosicaoFinanceiroProximaAnterior implements AbstractEnum<Integer> {

	CONTAS_ANTERIORES(1, "Contas Anteriores"),
	PROXIMAS_CONTAS(2, "Proximas Contas");

	private final Integer id;
	private final String descricao;

	PosicaoFinanceiroProximaAnterior(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * getById(2) returns PROXIMAS_CONTAS; any other value, null included, returns null.
	 */
	public static PosicaoFinanceiroProximaAnterior getById(Integer id) {
		for (PosicaoFinanceiroProximaAnterior valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

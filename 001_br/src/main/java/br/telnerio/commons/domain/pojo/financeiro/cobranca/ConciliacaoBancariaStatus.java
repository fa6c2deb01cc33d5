/*
 * Three bank-reconciliation states keyed by the integer ids 1 to 3; toString returns the
 * description, so display code shows for example "Nao Conciliado" rather than the constant name.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ConciliacaoBancariaStatus implements AbstractEnum<Integer> {

	NAO_LOCALIZADO(1, "Nao Localizado"),
	NAO_CONCILIADO(2, "Nao Conciliado"),
	CONCILIADO(3, "Conciliado");

	private final Integer id;
	private final String descricao;

	ConciliacaoBancariaStatus(Integer id, String descricao) {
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
	 * Returns the constant whose id equals the argument, else null: getById(3) is CONCILIADO, and
	 * getById(4) or getById(null) is null.
	 */
	public static ConciliacaoBancariaStatus getById(Integer id) {
		for (ConciliacaoBancariaStatus valor : values()) {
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

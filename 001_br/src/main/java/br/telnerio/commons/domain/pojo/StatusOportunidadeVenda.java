/*
 * Four interest states for a sales opportunity, each with a fixed Integer id from 1 to 4 and
 * display text.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusOportunidadeVenda implements AbstractEnum<Integer> {

	QUIS_SABER_MAIS(1, "Quis Saber Mais"),
	TEM_INTERESSE(2, "Tem Interesse"),
	NAO_TEM_INTERESSE(3, "Nao Tem Interesse"),
	NAO_MOSTRAR_NOVAMENTE(4, "Nao Mostrar Novamente");

	private final Integer id;
	private final String descricao;

	StatusOportunidadeVenda(Integer id, String descricao) {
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
	 * Linear scan over values() using equals; getById(2) returns TEM_INTERESSE, and 0, 5 or null
	 * return null, so callers must handle a null result.
	 */
	public static StatusOportunidadeVenda getById(Integer id) {
		for (StatusOportunidadeVenda valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns descricao rather than the constant name, so string concatenation shows "Tem
	 * Interesse"; use name() when the constant name is needed.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

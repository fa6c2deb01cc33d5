/*
 * Four product states with ids 1 to 4 and display text; the lookup and toString follow the same
 * pattern as the other status enums.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusProdutoEcommerce implements AbstractEnum<Integer> {

	INACTIVE(1, "Inactive"),
	ACTIVE(2, "Active"),
	CLOSED(3, "Closed"),
	PAUSED(4, "Paused");

	private final Integer id;
	private final String descricao;

	StatusProdutoEcommerce(Integer id, String descricao) {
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
	 * Matches by equals on the id; getById(4) is PAUSED, getById(0) or null gives null.
	 */
	public static StatusProdutoEcommerce getById(Integer id) {
		for (StatusProdutoEcommerce valor : values()) {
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

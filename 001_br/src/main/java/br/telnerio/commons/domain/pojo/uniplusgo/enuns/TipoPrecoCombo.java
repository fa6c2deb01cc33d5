/*
 * Two combo pricing modes, PRECO_NOS_PRODUTOS with id 1 and PRECO_NO_COMBO with id 2, each with a
 * display text and lookup by id.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPrecoCombo implements AbstractEnum<Integer> {

	PRECO_NOS_PRODUTOS(1, "Preco Nos Produtos"),
	PRECO_NO_COMBO(2, "Preco No Combo");

	private final Integer id;
	private final String descricao;

	TipoPrecoCombo(Integer id, String descricao) {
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
	 * Returns null for null or any other id, so callers reading a stored value need a fallback.
	 */
	public static TipoPrecoCombo getById(Integer id) {
		for (TipoPrecoCombo valor : values()) {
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

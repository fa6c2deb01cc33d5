/*
 * Fixed set of three item kinds, each pairing an integer id with a display text; getById turns a
 * stored id back into its constant.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ItemTipo implements AbstractEnum<Integer> {

	PADRAO(1, "Padrao"),
	COMBO(2, "Combo"),
	PIZZA(3, "Pizza");

	private final Integer id;
	private final String descricao;

	ItemTipo(Integer id, String descricao) {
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
	 * An id outside 1 to 3, or null, matches no constant and returns null instead of throwing.
	 */
	public static ItemTipo getById(Integer id) {
		for (ItemTipo valor : values()) {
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

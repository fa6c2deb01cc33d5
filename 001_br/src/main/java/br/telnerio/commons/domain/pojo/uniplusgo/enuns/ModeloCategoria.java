/*
 * Two category models, PADRAO and PIZZA, each carrying an integer id and a display text, with
 * lookup from id to constant.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModeloCategoria implements AbstractEnum<Integer> {

	PADRAO(1, "Padrao"),
	PIZZA(2, "Pizza");

	private final Integer id;
	private final String descricao;

	ModeloCategoria(Integer id, String descricao) {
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
	 * Returns null for null or any id other than 1 or 2, so callers must check before use.
	 */
	public static ModeloCategoria getById(Integer id) {
		for (ModeloCategoria valor : values()) {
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

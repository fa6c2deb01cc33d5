/*
 * Two entries with ids 1 and 2 expose id and description through AbstractEnum, and toString yields
 * the description.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorFilial implements AbstractEnum<Integer> {

	MATRIZ(1, "Matriz"),
	FILIAL(2, "Filial");

	private final Integer id;
	private final String descricao;

	IndicadorFilial(Integer id, String descricao) {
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
	 * Scans values() in order, so getById(1) gives MATRIZ, and any id other than 1 or 2, null
	 * included, gives null.
	 */
	public static IndicadorFilial getById(Integer id) {
		for (IndicadorFilial valor : values()) {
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

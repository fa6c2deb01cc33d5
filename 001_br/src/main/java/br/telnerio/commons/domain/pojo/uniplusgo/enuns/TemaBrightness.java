/*
 * Light or dark brightness choice, CLARO with id 1 and ESCURO with id 2, each with a display text
 * and lookup by id.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TemaBrightness implements AbstractEnum<Integer> {

	CLARO(1, "Claro"),
	ESCURO(2, "Escuro");

	private final Integer id;
	private final String descricao;

	TemaBrightness(Integer id, String descricao) {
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
	 * Ids other than 1 and 2, and null, give null.
	 */
	public static TemaBrightness getById(Integer id) {
		for (TemaBrightness valor : values()) {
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

/*
 * Three theme kinds, PERSONALIZADO with id 1, ESCURO_PADRAO with id 2 and CLARO_PADRAO with id 3,
 * each with a display text and lookup from its id.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTemaGoWeb implements AbstractEnum<Integer> {

	PERSONALIZADO(1, "Personalizado"),
	ESCURO_PADRAO(2, "Escuro Padrao"),
	CLARO_PADRAO(3, "Claro Padrao");

	private final Integer id;
	private final String descricao;

	TipoTemaGoWeb(Integer id, String descricao) {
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
	 * Ids outside 1 to 3, or null, resolve to null.
	 */
	public static TipoTemaGoWeb getById(Integer id) {
		for (TipoTemaGoWeb valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the description, so ESCURO_PADRAO prints Escuro Padrao.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

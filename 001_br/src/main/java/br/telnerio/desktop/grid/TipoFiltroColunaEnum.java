/*
 * Lists three filter choices: no filter, contains and does not contain. Each has an integer id and
 * a display text, and toString returns the text so combo boxes show it.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Tipos de filtro oferecidos no filtro avançado do grid.
 */
public enum TipoFiltroColunaEnum implements AbstractEnum<Integer> {

	/**
	 * Ids run from 0 to 2 in declaration order.
	 */
	NAO_FILTRAR(0, "Não filtrar"),
	CONTENHA(1, "Contenha"),
	NAO_CONTENHA(2, "Não contenha");

	private final Integer id;

	private final String descricao;

	TipoFiltroColunaEnum(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}

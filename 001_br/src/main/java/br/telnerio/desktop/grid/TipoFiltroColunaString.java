/*
 * Lists seven text filter choices, from no filter to equality, containment and prefix or suffix
 * matches. Each has an integer id and a display text, and toString returns the text for display.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Tipos de filtro oferecidos no filtro avançado do grid.
 */
public enum TipoFiltroColunaString implements AbstractEnum<Integer> {

	/**
	 * Ids run from 0 to 6 in declaration order.
	 */
	NAO_FILTRAR(0, "Não filtrar"),
	IGUAL_A(1, "Igual a"),
	DEFERENTE_DE(2, "Diferente de"),
	CONTENHA(3, "Contenha"),
	NAO_CONTENHA(4, "Não contenha"),
	COMECE_COM(5, "Comece com"),
	TERMINE_COM(6, "Termine com");

	private final Integer id;

	private final String descricao;

	TipoFiltroColunaString(Integer id, String descricao) {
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

/*
 * Lists the filter choices worded for numbers ("Menor ou igual a", "Maior ou igual a"), each with
 * an integer id and a display text; toString returns the text, so combo boxes show it.
 */
package br.telnerio.desktop.grid;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Tipos de filtro oferecidos no filtro avançado do grid.
 */
public enum TipoFiltroColunaNumero implements AbstractEnum<Integer> {

	/**
	 * Ids run from 0 to 5 in declaration order, and NAO_FILTRAR is 0.
	 */
	NAO_FILTRAR(0, "Não filtrar"),
	IGUAL_A(1, "Igual a"),
	DEFERENTE_DE(2, "Diferente de"),
	MENOR_IGUAL(3, "Menor ou igual a"),
	MAIOR_IGUAL(4, "Maior ou igual a"),
	ENTRE(5, "Entre");

	private final Integer id;

	private final String descricao;

	TipoFiltroColunaNumero(Integer id, String descricao) {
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

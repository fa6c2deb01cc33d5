package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Line spacing of a matrix printer, in fractions of an inch.
 */
public enum Espacamento implements AbstractEnum<Integer> {

	UM_SEXTO(6, "1/6 de polegada"),
	UM_OITAVO(8, "1/8 de polegada");

	private final Integer id;
	private final String descricao;

	private Espacamento(Integer id, String descricao) {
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
}

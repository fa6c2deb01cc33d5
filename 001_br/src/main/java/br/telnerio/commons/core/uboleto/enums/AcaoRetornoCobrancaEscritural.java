/*
 * Three fixed actions, each with an Integer id from 1 to 3 and a display description, both exposed
 * through AbstractEnum.
 */
package br.telnerio.commons.core.uboleto.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * What a bank return line does to the receivable: nothing
 */
public enum AcaoRetornoCobrancaEscritural implements AbstractEnum<Integer> {

	NENHUMA(1, "Nenhuma"),
	LIQUIDAR(2, "Liquidar"),
	BAIXAR(3, "Baixar");

	/**
	 * The id is set by hand, not taken from the ordinal, so reordering the constants keeps every
	 * id stable.
	 */
	private final Integer id;
	private final String descricao;

	private AcaoRetornoCobrancaEscritural(Integer id, String descricao) {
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

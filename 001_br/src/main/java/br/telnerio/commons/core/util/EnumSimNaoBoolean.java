package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Yes or no, stored as a boolean (the Boolean-keyed twin of EnumSimNao).
 */
public enum EnumSimNaoBoolean implements AbstractEnum<Boolean> {

	SIM(Boolean.TRUE, "Sim"),
	NAO(Boolean.FALSE, "Não");

	private final Boolean id;
	private final String descricao;

	private EnumSimNaoBoolean(Boolean id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Boolean getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}

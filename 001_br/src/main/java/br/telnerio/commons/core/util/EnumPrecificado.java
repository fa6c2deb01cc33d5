/*
 * A three-state pricing flag with ids 1 to 3, so a pending price is kept apart from yes and no.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Whether a product price was set: no
 */
public enum EnumPrecificado implements AbstractEnum<Integer> {

	/**
	 * NAO is 1 here, while in EnumSimNao NAO is 0.
	 */
	NAO(1, "Nao"),
	SIM(2, "Sim"),
	PENDENTE(3, "Pendente");

	private final Integer id;
	private final String descricao;

	private EnumPrecificado(Integer id, String descricao) {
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

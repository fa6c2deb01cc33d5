/*
 * A yes/no flag stored as the Integer 1 or 0, with helpers that convert it to the letter "S" or
 * "N" and to and from boolean.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Yes or no, stored as 1 or 0.
 */
public enum EnumSimNao implements AbstractEnum<Integer> {

	SIM(1, "Sim"),
	NAO(0, "Não");

	private final Integer id;
	private final String descricao;

	private EnumSimNao(Integer id, String descricao) {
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
	 * "S" or "N".
	 */
	public String getValorString() {
		return this == SIM ? "S" : "N";
	}

	public boolean getValorBoolean() {
		return this == SIM;
	}

	/**
	 * This is the inverse of getValorBoolean: true gives SIM and false gives NAO.
	 */
	public static EnumSimNao getPorBoolean(boolean valor) {
		return valor ? SIM : NAO;
	}
}

/*
 * Splits current accounts into banks and cash, each with an Integer id and a display text that
 * toString returns.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoContaCorrente implements AbstractEnum<Integer> {

	BANCOS(1, "Bancos"),
	CAIXA(2, "Caixa");

	private final Integer id;
	private final String descricao;

	TipoContaCorrente(Integer id, String descricao) {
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
	 * getById(2) returns CAIXA; any id other than 1 or 2, and null, returns null.
	 */
	public static TipoContaCorrente getById(Integer id) {
		for (TipoContaCorrente valor : values()) {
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

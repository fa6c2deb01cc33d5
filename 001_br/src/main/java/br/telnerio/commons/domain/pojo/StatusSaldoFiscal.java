/*
 * Two states with ids 1 and 2, NORMAL and CANCELADA; getById maps a stored id back, and toString
 * yields the display text.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusSaldoFiscal implements AbstractEnum<Integer> {

	NORMAL(1, "Normal"),
	CANCELADA(2, "Cancelada");

	private final Integer id;
	private final String descricao;

	StatusSaldoFiscal(Integer id, String descricao) {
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
	 * getById(2) returns CANCELADA; any other id, including null, falls through the loop and
	 * returns null.
	 */
	public static StatusSaldoFiscal getById(Integer id) {
		for (StatusSaldoFiscal valor : values()) {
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

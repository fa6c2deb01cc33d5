/*
 * Marks a financial entry as open or settled, using the String ids "1" and "2" rather than
 * integers, so AbstractEnum is parameterized with String.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusFinanceiro implements AbstractEnum<String> {

	ABERTO("1", "Aberto"),
	QUITADO("2", "Quitado");

	private final String id;
	private final String descricao;

	StatusFinanceiro(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Compares with String.equals, so getById("1") is ABERTO, but "01" or " 1" returns null.
	 */
	public static StatusFinanceiro getById(String id) {
		for (StatusFinanceiro valor : values()) {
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

/*
 * Tells receivables from payables using the one-letter String ids "R" and "P". It has no toString
 * override, so toString gives the constant name, such as RECEBER, not the descricao.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFinanceiro implements AbstractEnum<String> {

	RECEBER("R", "Receber"),
	PAGAR("P", "Pagar");

	private final String id;
	private final String descricao;

	TipoFinanceiro(String id, String descricao) {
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
	 * Matching is case-sensitive, so "R" gives RECEBER, while "r" or null gives null.
	 */
	public static TipoFinanceiro getById(String id) {
		for (TipoFinanceiro tipo : values()) {
			if (tipo.id.equals(id)) {
				return tipo;
			}
		}
		return null;
	}
}

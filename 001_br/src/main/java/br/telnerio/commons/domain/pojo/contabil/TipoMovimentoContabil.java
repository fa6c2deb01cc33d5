/*
 * Names the two directions of an entry, CREDITO and DEBITO, each with a String id and a display
 * text.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMovimentoContabil implements AbstractEnum<String> {

	CREDITO("C", "Credito"),
	DEBITO("D", "Debito");

	/** One-letter code the tables store. */
	private final String id;
	/**
	 * Returned by both getDescricao and toString.
	 */
	private final String descricao;

	TipoMovimentoContabil(String id, String descricao) {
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
	 * Compares ids with case-sensitive equals, so getById("D") gives DEBITO, while getById("d") or
	 * null gives null.
	 */
	public static TipoMovimentoContabil getById(String id) {
		for (TipoMovimentoContabil valor : values()) {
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

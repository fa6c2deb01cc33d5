/*
 * Lists the two account kinds with String ids: SINTETICA is "1" and ANALITICA is "2".
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoContaContabil implements AbstractEnum<String> {

	SINTETICA("1", "Sintetica"),
	ANALITICA("2", "Analitica");

	private final String id;
	private final String descricao;

	TipoContaContabil(String id, String descricao) {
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
	 * Matches by String equality, so getById("2") gives ANALITICA, while getById("02") or null
	 * gives null.
	 */
	public static TipoContaContabil getById(String id) {
		for (TipoContaContabil valor : values()) {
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

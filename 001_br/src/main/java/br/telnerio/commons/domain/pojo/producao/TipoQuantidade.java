/*
 * Enumerates quantity kinds by Integer id and description; PADRAO, with id 1, is the only
 * constant.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoQuantidade implements AbstractEnum<Integer> {

	PADRAO(1, "Padrao");

	private final Integer id;
	private final String descricao;

	TipoQuantidade(Integer id, String descricao) {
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
	 * Returns null for an unknown or null id instead of throwing.
	 */
	public static TipoQuantidade getById(Integer id) {
		for (TipoQuantidade valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the description, so PADRAO prints as Padrao rather than as its constant name.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

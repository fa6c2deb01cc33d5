/*
 * Classifies a DDA boleto as already posted, new, or matching an existing account, each constant
 * carrying an Integer id and a display text.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoBoletoDda implements AbstractEnum<Integer> {

	JA_LANCADO(1, "Ja Lancado"),
	NOVO(2, "Novo"),
	CONTA_EXISTENTE(3, "Conta Existente");

	private final Integer id;
	private final String descricao;

	SituacaoBoletoDda(Integer id, String descricao) {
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
	 * Maps a stored id back to a constant: getById(3) gives CONTA_EXISTENTE, and unknown or null
	 * ids give null.
	 */
	public static SituacaoBoletoDda getById(Integer id) {
		for (SituacaoBoletoDda valor : values()) {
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

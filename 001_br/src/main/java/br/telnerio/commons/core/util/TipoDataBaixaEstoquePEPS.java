package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Date that orders the lots in a first-in first-out stock withdrawal: the expiry date or the entry date of the lot.
 */
public enum TipoDataBaixaEstoquePEPS implements AbstractEnum<Integer> {

	VENCIMENTO(1, "Data de vencimento"),
	ENTRADA(2, "Data de entrada");

	private final Integer id;
	private final String descricao;

	TipoDataBaixaEstoquePEPS(Integer id, String descricao) {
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

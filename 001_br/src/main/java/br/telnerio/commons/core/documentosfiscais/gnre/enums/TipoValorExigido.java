package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Which value of the guide the state requires to be filled in.
 */
public enum TipoValorExigido implements AbstractEnum<Integer> {

	VALOR_PRINCIPAL(1, "Valor principal"),
	VALOR_TOTAL(2, "Valor total");

	private final Integer id;
	private final String descricao;

	private TipoValorExigido(Integer id, String descricao) {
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

package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Document that identifies the issuer or the recipient of a GNRE guide (layout 1: 1 = CNPJ, 2 = CPF).
 */
public enum TipoIdentificacaoContribuinte implements AbstractEnum<Integer> {

	CNPJ(1, "CNPJ"),
	CPF(2, "CPF");

	private final Integer id;
	private final String descricao;

	private TipoIdentificacaoContribuinte(Integer id, String descricao) {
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

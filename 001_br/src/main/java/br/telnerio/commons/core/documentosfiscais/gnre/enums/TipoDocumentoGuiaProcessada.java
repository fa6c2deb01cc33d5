/*
 * Names document kinds 1 to 3 that identify a party in the GNRE batch result file; toString
 * returns the description.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kind of document identifying the issuer/recipient in the GNRE batch result file.
 */
public enum TipoDocumentoGuiaProcessada implements AbstractEnum<Integer> {

	/**
	 * Unlike TipoIdentificacaoContribuinte, which has only CNPJ and CPF, this list adds the state
	 * registration as id 3.
	 */
	CNPJ(1, "CNPJ"),
	CPF(2, "CPF"),
	INSCRICAO_ESTADUAL(3, "Inscricao estadual");

	private final Integer id;
	private final String descricao;

	private TipoDocumentoGuiaProcessada(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}

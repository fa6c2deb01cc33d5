package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Who receives the service for IBS/CBS purposes (indDest): the taker itself or another party.
 */
public enum DestinatarioServicoNFSe implements AbstractEnum<String> {

	PROPRIO("0", "O próprio tomador"),
	OUTRO("1", "Outra pessoa");

	private final String id;
	private final String descricao;

	private DestinatarioServicoNFSe(String id, String descricao) {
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
}

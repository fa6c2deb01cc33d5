package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Purpose of the NFS-e issue (finNFSe). The id is the code of the national layout.
 */
public enum IndicadorFinalidadeEmissaoNFSe implements AbstractEnum<String> {

	REGULAR("0", "NFS-e regular");

	private final String id;
	private final String descricao;

	private IndicadorFinalidadeEmissaoNFSe(String id, String descricao) {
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

package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kind of issue of the NFS-e (tpEmis). The id is the code of the national layout.
 */
public enum TipoEmissao implements AbstractEnum<String> {

	ORIGINAL("1", "Emissão original");

	private final String id;
	private final String descricao;

	private TipoEmissao(String id, String descricao) {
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

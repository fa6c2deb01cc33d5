package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Whether a taxation situation of an NFS-e charges the ISS.
 */
public enum TributacaoServicoNFSe {

	TRIBUTADO("Tributado"),
	NAO_TRIBUTADO("Não tributado");

	private final String descricao;

	private TributacaoServicoNFSe(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}

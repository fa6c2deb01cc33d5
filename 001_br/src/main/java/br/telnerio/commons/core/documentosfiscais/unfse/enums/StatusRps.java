package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Status of an RPS in the ABRASF layouts: 1 normal, 2 cancelled; an authorised RPS has become an
 * NFS-e.
 */
public enum StatusRps implements AbstractEnumNFSe<String> {

	NORMAL("1", "Normal"),
	CANCELADO("2", "Cancelado"),
	AUTORIZADO("3", "Autorizado");

	private final String id;
	private final String descricao;

	private StatusRps(String id, String descricao) {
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

/*
 * Note status as written in the ABRASF layouts. getId gives the code text, "1" for normal and "2"
 * for cancelled, and getDescricao gives the label shown to the user.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Status of the NFS-e in the ABRASF layouts (StatusNfse).
 */
public enum StatusNfseAbrasf implements AbstractEnumNFSe<String> {

	NORMAL("1", "Normal"),
	CANCELADA("2", "Cancelada");

	private final String id;
	private final String descricao;

	private StatusNfseAbrasf(String id, String descricao) {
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

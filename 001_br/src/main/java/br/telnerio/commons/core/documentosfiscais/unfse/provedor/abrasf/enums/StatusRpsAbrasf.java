/*
 * RPS status codes of the ABRASF layouts: "1" for normal and "2" for cancelled. Unlike StatusRps,
 * this enum has no authorised value, so only these two codes can be produced.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Status of the RPS in the ABRASF layouts.
 */
public enum StatusRpsAbrasf implements AbstractEnumNFSe<String> {

	NORMAL("1", "Normal"),
	CANCELADO("2", "Cancelado");

	private final String id;
	private final String descricao;

	private StatusRpsAbrasf(String id, String descricao) {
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

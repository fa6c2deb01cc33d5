/*
 * Lists the three RPS kinds of the Paulistana/Blumenau layout, each pairing a short code returned
 * by getId with a Portuguese description from getDescricao. Codes are fixed strings and never
 * depend on ordinal(), so reordering the constants does not change them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Kind of the receipt in the Paulistana/Blumenau layout (TipoRPS).
 */
public enum TipoRPS implements AbstractEnumNFSe<String> {

	RPS("RPS", "Recibo Provisório de Serviços"),
	RPS_MISTO("RPS-M", "Recibo Provisório de Serviços proveniente de Nota Fiscal Conjugada (Mista)"),
	RPS_CUPOM("RPS-C", "Cupom");

	private final String id;
	private final String descricao;

	private TipoRPS(String id, String descricao) {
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

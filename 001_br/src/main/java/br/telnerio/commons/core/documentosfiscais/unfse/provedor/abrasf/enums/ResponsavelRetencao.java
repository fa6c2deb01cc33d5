package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Who withholds the ISS in the ABRASF layouts (ResponsavelRetencao). The id is the code of the layout.
 */
public enum ResponsavelRetencao implements AbstractEnumNFSe<String> {

	TOMADOR("1", "Tomador"),
	INTERMEDIARIO("2", "Intermediário");

	private final String id;
	private final String descricao;

	private ResponsavelRetencao(String id, String descricao) {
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

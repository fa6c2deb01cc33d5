package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Taxation of the note in the Gefisco layout (sTributacao); chosen in the additional setting 1 of the NFS-e.
 */
public enum TributacaoGefisco implements AbstractEnumNFSe<String> {

	TRIBUTADO_MUNICIPIO("1", "Tributado no município"),
	TRIBUTADO_FORA_MUNICIPIO("2", "Tributado fora do município"),
	ISENTO("3", "Isento"),
	IMUNE("4", "Imune"),
	RETIDO_TOMADOR("5", "ISS retido pelo tomador"),
	SIMPLES_NACIONAL("6", "Simples Nacional");

	private final String id;
	private final String descricao;

	private TributacaoGefisco(String id, String descricao) {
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

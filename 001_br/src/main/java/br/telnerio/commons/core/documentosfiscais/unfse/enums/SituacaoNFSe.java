package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Situation of the note in the ISS Online layout (SITUACAO); chosen in the additional setting 1 of the NFS-e.
 */
public enum SituacaoNFSe implements AbstractEnumNFSe<String> {

	TRIBUTADA_PRESTADOR("1", "Tributada no município pelo prestador"),
	RETIDA_TOMADOR("2", "Retida pelo tomador"),
	TRIBUTADA_FORA_MUNICIPIO("3", "Tributada fora do município"),
	ISENTA("4", "Isenta"),
	IMUNE("5", "Imune"),
	NAO_TRIBUTADA("6", "Não tributada");

	private final String id;
	private final String descricao;

	private SituacaoNFSe(String id, String descricao) {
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

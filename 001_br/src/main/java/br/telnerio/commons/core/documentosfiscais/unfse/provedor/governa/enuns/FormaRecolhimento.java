package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.enuns;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * How the ISS is collected in the Governa layout (FormaRecolhimento); chosen in the additional setting 1 of the NFS-e.
 */
public enum FormaRecolhimento implements AbstractEnumNFSe<String> {

	A_RECOLHER("1", "A recolher pelo prestador"),
	RETIDO_TOMADOR("2", "Retido pelo tomador"),
	NAO_INCIDENCIA("3", "Não incidência/Isento");

	private final String id;
	private final String descricao;

	private FormaRecolhimento(String id, String descricao) {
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

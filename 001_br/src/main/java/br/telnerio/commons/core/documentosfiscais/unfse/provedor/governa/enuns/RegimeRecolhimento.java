package br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.enuns;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Collection regime of the provider in the Governa layout (RegimeRecolhimento); chosen in the additional setting 2 of the NFS-e.
 */
public enum RegimeRecolhimento implements AbstractEnumNFSe<String> {

	NORMAL("1", "Normal"),
	SIMPLES_NACIONAL("2", "Simples Nacional"),
	ESTIMATIVA("3", "Estimativa"),
	FIXO("4", "ISS fixo"),
	MEI("5", "Microempreendedor individual");

	private final String id;
	private final String descricao;

	private RegimeRecolhimento(String id, String descricao) {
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

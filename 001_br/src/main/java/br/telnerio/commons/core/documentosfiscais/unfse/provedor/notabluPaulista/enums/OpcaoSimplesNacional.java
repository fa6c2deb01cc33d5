package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Simples Nacional option of the provider in the Paulistana/Blumenau layout; chosen in the additional setting 2 of the NFS-e.
 */
public enum OpcaoSimplesNacional implements AbstractEnumNFSe<String> {

	NORMAL("0", "Sem opção pelo Simples Nacional"),
	SIMPLES_NACIONAL("1", "Optante pelo Simples Nacional"),
	SIMPLES_NACIONAL_MEI("2", "Optante pelo Simples Nacional - MEI"),
	SIMPLES_NACIONAL_ME_EPP("4", "Optante pelo Simples Nacional - ME/EPP");

	private final String id;
	private final String descricao;

	private OpcaoSimplesNacional(String id, String descricao) {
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

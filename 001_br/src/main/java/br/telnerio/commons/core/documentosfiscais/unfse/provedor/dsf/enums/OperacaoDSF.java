package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.enums;

import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumNFSe;

/**
 * Operation code of the DSF layout (Operacao of the RPS); chosen in the additional setting 1 of the NFS-e.
 */
public enum OperacaoDSF implements AbstractEnumNFSe<String> {

	SEM_DEDUCAO("A", "Sem dedução"),
	COM_DEDUCAO_MATERIAIS("B", "Com dedução/materiais"),
	IMUNE_ISENTA("C", "Imune/Isenta de ISSQN"),
	DEVOLUCAO_SIMPLES_REMESSA("D", "Devolução/Simples remessa"),
	INTERMEDIACAO("J", "Intermediação");

	private final String id;
	private final String descricao;

	private OperacaoDSF(String id, String descricao) {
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

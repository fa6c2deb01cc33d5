package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Situation of the provider before the Simples Nacional (opSimpNac). The id is the code of the national layout.
 */
public enum SituacaoSimplesNacional implements AbstractEnum<String> {

	NAO_OPTANTE("1", "Não optante"),
	OPTANTE_MEI("2", "Optante - Microempreendedor Individual (MEI)"),
	OPTANTE_EPP("3", "Optante - Microempresa ou Empresa de Pequeno Porte (ME/EPP)");

	private final String id;
	private final String descricao;

	private SituacaoSimplesNacional(String id, String descricao) {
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

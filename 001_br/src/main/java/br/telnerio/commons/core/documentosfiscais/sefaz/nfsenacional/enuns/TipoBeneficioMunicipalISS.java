package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kind of municipal ISSQN benefit (tpBM). The id is the code of the national layout.
 */
public enum TipoBeneficioMunicipalISS implements AbstractEnum<String> {

	ISENCAO("1", "Isenção"),
	REDUCAO_BC_PERCENTUAL("2", "Redução da base de cálculo em percentual"),
	REDUCAO_BC_VALOR("3", "Redução da base de cálculo em valor"),
	ALIQUOTA_DIFERENCIADA("4", "Alíquota diferenciada");

	private final String id;
	private final String descricao;

	private TipoBeneficioMunicipalISS(String id, String descricao) {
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

/*
 * Lists the special municipal taxation regimes a provider can declare, each as a single-digit
 * string layout code and a label, returned by getId and getDescricao.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Special municipal taxation regime of the provider (regEspTrib). The id is the code of the national layout.
 */
public enum RegimeEspecialTributacaoNFSeNacional implements AbstractEnum<String> {

	/**
	 * NENHUM is code 0, the answer for no special regime. The codes 0 to 6 follow declaration
	 * order, so each ordinal equals its code.
	 */
	NENHUM("0", "Nenhum"),
	ATO_COOPERADO("1", "Ato cooperado (cooperativa)"),
	ESTIMATIVA("2", "Estimativa"),
	MICROEMPRESA_MUNICIPAL("3", "Microempresa municipal"),
	NOTARIO_REGISTRADOR("4", "Notário ou registrador"),
	PROFISSIONAL_AUTONOMO("5", "Profissional autônomo"),
	SOCIEDADE_PROFISSIONAIS("6", "Sociedade de profissionais");

	private final String id;
	private final String descricao;

	private RegimeEspecialTributacaoNFSeNacional(String id, String descricao) {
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

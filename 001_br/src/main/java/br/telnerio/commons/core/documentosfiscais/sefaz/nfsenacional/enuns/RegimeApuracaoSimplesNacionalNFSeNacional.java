package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * How an ME/EPP of the Simples Nacional pays its taxes (regApTribSN). The id is the code of the national layout.
 */
public enum RegimeApuracaoSimplesNacionalNFSeNacional implements AbstractEnum<String> {

	FEDERAIS_MUNICIPAL_SN("1", "Tributos federais e municipal pelo Simples Nacional"),
	FEDERAIS_SN_ISSQN_FORA("2", "Tributos federais pelo Simples Nacional e ISSQN fora dele"),
	FEDERAIS_MUNICIPAL_FORA("3", "Tributos federais e municipal fora do Simples Nacional");

	private final String id;
	private final String descricao;

	private RegimeApuracaoSimplesNacionalNFSeNacional(String id, String descricao) {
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

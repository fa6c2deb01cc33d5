package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Who withholds the ISSQN (tpRetISSQN). The id is the code of the national layout.
 */
public enum TipoRetencaoISS implements AbstractEnum<String> {

	NAO("1", "Não retido"),
	RETIDO_TOMADOR("2", "Retido pelo tomador"),
	RETIDO_INTERMEDIARIO("3", "Retido pelo intermediário");

	private final String id;
	private final String descricao;

	private TipoRetencaoISS(String id, String descricao) {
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

	/**
	 * True when someone other than the provider withholds the tax.
	 */
	public boolean isRetido() {
		return this != NAO;
	}
}

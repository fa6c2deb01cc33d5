package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Who issues the DPS (tpEmit). The id is the code of the national layout.
 */
public enum TipoEmitenteDPS implements AbstractEnum<String> {

	PRESTADOR("1", "Prestador"),
	TOMADOR("2", "Tomador"),
	INTERMEDIARIO("3", "Intermediário");

	private final String id;
	private final String descricao;

	private TipoEmitenteDPS(String id, String descricao) {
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

package br.telnerio.commons.core.logtracker.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Answer of the licence server about a licence (first field of the isItOk status). Only
 * AUTORIZADA releases the licence; an unknown code maps to no constant (null) and releases nothing.
 */
public enum SituacaoLicencaServidor implements AbstractEnum<String> {

	AUTORIZADA("1", "Licença autorizada"),
	NAO_AUTORIZADA("2", "Licença não autorizada"),
	NAO_ENCONTRADA("3", "Licença não encontrada");

	private final String id;
	private final String descricao;

	private SituacaoLicencaServidor(String id, String descricao) {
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

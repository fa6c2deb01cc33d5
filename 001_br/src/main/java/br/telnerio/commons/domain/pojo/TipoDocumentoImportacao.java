/*
 * Two import document types, DI and DSI, with Integer ids starting at 0.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoImportacao implements AbstractEnum<Integer> {

	/**
	 * The id comes from the constructor argument, not the position, so reordering constants
	 * changes ordinal() but not getId(); no lookup by id exists here.
	 */
	DI(0, "Declaracao de Importacao"),
	DSI(1, "Declaracao Simplificada de Importacao");

	private final Integer id;
	private final String descricao;

	TipoDocumentoImportacao(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

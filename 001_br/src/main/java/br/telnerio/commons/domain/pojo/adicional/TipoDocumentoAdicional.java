/*
 * Fixed set of two document types. Each has a short string id and a readable description.
 */
package br.telnerio.commons.domain.pojo.adicional;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoAdicional implements AbstractEnum<String> {

	OS("OS", "Ordem de Servico"),
	LA("LA", "Lancamento Avulso");

	private final String id;
	private final String descricao;

	TipoDocumentoAdicional(String id, String descricao) {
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
	 * Returns the description rather than the constant name, so printing LA shows its label.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

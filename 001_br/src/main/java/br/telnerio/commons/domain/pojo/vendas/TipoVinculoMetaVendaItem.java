/*
 * Two link kinds keyed by one-letter String codes equal to their constant names, so valueOf(code)
 * resolves a stored code; this enum defines no getById.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoVinculoMetaVendaItem implements AbstractEnum<String> {

	F("F", "Fornecedor"),
	V("V", "Vendedor");

	private final String id;
	private final String descricao;

	TipoVinculoMetaVendaItem(String id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}

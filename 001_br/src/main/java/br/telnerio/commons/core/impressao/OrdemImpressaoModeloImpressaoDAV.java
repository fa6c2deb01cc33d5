/*
 * Four sort keys for the items on a DAV print model: item sequence, item code, item description or
 * stock location. Each is exposed through AbstractEnum as an id from 1 to 4 with a Portuguese
 * label, and the enum only holds the choice; it does not sort anything.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Order of the items printed on a DAV (sales document) print model
 */
public enum OrdemImpressaoModeloImpressaoDAV implements AbstractEnum<Integer> {

	SEQUENCIA_ITEM(1, "Sequência do item"),
	CODIGO_ITEM(2, "Código do item"),
	DESCRICAO_ITEM(3, "Descrição do item"),
	ENDERECO_ESTOQUE(4, "Endereço de estoque");

	private final Integer id;
	private final String descricao;

	private OrdemImpressaoModeloImpressaoDAV(Integer id, String descricao) {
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
}

/*
 * Six scopes a print-model variable can belong to: body, item, sub-item, free text, free text per
 * item and subdivision. They are exposed through AbstractEnum as ids 1 to 6 with labels.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Where a variable of a print model belongs: the body
 */
public enum TipoVariavel implements AbstractEnum<Integer> {

	CORPO(1, "Corpo"),
	ITEM(2, "Item"),
	SUB_ITEM(3, "Sub item"),
	TEXTOLIVRE(4, "Textolivre"),
	TEXTOLIVRE_ITEM(5, "Textolivre item"),
	SUBDIVISAO(6, "Subdivisao");

	private final Integer id;
	private final String descricao;

	private TipoVariavel(Integer id, String descricao) {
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

/*
 * Lists the product values a documentation entry can carry, each with a numeric id from 1 to 4 and
 * the display text that toString returns.
 */
package br.telnerio.commons.domain.pojo.documentacao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoProdutoDocumentacao implements AbstractEnum<Integer> {

	GNIO(1, "Gnio"),
	PLUS(2, "Plus"),
	AMBOS(3, "Ambos"),
	UNICO(4, "Unico");

	private final Integer id;
	private final String descricao;

	TipoProdutoDocumentacao(Integer id, String descricao) {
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

	/**
	 * Returns the constant matching the id, or null when none matches or the id is null.
	 */
	public static TipoProdutoDocumentacao getById(Integer id) {
		for (TipoProdutoDocumentacao valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

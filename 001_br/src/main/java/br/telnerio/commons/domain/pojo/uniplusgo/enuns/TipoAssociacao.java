/*
 * Association kinds PADRAO with id 1 and PRINCIPAL with id 2, each with a display text,
 * convertible from a stored id.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAssociacao implements AbstractEnum<Integer> {

	PADRAO(1, "Padrao"),
	PRINCIPAL(2, "Principal");

	private final Integer id;
	private final String descricao;

	TipoAssociacao(Integer id, String descricao) {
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
	 * Matching uses Integer.equals, so a boxed 2 from any source finds PRINCIPAL; null or unknown
	 * ids give null.
	 */
	public static TipoAssociacao getById(Integer id) {
		for (TipoAssociacao valor : values()) {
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

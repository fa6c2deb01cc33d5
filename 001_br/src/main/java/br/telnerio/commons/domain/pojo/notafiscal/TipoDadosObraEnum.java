/*
 * Three obra data kinds, each with a fixed Integer id and display text. getById maps a stored id
 * back to its constant, and toString returns the text instead of the constant name.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDadosObraEnum implements AbstractEnum<Integer> {

	CODIGO_OBRA(1, "Codigo Obra"),
	CIB(2, "Cib"),
	ENDERECO(3, "Endereco");

	private final Integer id;
	private final String descricao;

	TipoDadosObraEnum(Integer id, String descricao) {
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
	 * Linear scan of values(). An unmatched id such as 4, or null, yields null instead of an
	 * exception.
	 */
	public static TipoDadosObraEnum getById(Integer id) {
		for (TipoDadosObraEnum valor : values()) {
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

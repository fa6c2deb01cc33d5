package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Arithmetic operators joining the parts of a formula. The id is the SQL text.
 */
public enum OperadorNumerico implements AbstractEnum<String> {

	ADICAO(" + ", "Adição"),
	SUBTRACAO(" - ", "Subtração"),
	MULTIPLICADOPOR(" * ", "Multiplicação");

	private final String id;
	private final String descricao;

	private OperadorNumerico(String id, String descricao) {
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

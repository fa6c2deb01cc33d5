package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Parentheses grouping the conditions of a where clause. The id is the SQL text.
 */
public enum Separador implements AbstractEnum<String> {

	ABRE_PARENTESIS("(", "Abre parêntesis"),
	FECHA_PARENTESIS(")", "Fecha parêntesis");

	private final String id;
	private final String descricao;

	private Separador(String id, String descricao) {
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

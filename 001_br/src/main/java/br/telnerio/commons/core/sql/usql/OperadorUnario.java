package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Operators applied to a single column. The id is the SQL text placed before the column.
 */
public enum OperadorUnario implements AbstractEnum<String> {

	NEGACAO("-", "Negação");

	private final String id;
	private final String descricao;

	private OperadorUnario(String id, String descricao) {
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

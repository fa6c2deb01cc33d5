package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Logical operators joining the conditions of a where clause. The id is the SQL text.
 */
public enum OperadorLogico implements AbstractEnum<String> {

	E(" AND ", "E"),
	OU(" OR ", "Ou");

	private final String id;
	private final String descricao;

	private OperadorLogico(String id, String descricao) {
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

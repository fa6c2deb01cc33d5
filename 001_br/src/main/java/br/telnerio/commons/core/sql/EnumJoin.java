package br.telnerio.commons.core.sql;

/**
 * Kinds of join between the tables of a query, with the SQL command of each.
 */
public enum EnumJoin {

	INNER_JOIN(" INNER JOIN "),
	LEFT_JOIN(" LEFT JOIN "),
	RIGHT_JOIN(" RIGHT JOIN ");

	private final String comandoSQL;

	private EnumJoin(String comandoSQL) {
		this.comandoSQL = comandoSQL;
	}

	public String getComandoSQL() {
		return comandoSQL;
	}
}

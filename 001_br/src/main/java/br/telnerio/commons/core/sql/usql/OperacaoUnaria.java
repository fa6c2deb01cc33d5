/*
 * Pairs a column alias with a unary operator in a serializable value; the fields are set only by
 * the two-argument constructor, since the class has no setters.
 */
package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;

public class OperacaoUnaria implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String alias;
	
	private OperadorUnario operadorUnario;
	
	/**
	 * Leaves alias and operator null, so both getters return null.
	 */
	public OperacaoUnaria() {
	}
	
	public OperacaoUnaria(String alias, OperadorUnario operador) {
		super();
		this.alias = alias;
		this.operadorUnario = operador;
	}
	
	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}
	
	/**
	 * @return the operador
	 */
	public OperadorUnario getOperador() {
		return operadorUnario;
	}
}

/*
 * Represents one conditional case: a list of conditions paired with one result, given as a
 * constant, an alias or a unary operation. Each constructor first calls config, then adds the
 * first condition and sets exactly one result field; add appends more conditions.
 */
package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Caso implements Serializable {
	public static final long serialVersionUID = -1788260788570518850L;
	private List<Condicao> condicoes;
	private String alias;
	private Constante valor;
	private OperacaoUnaria operadorUnario;

	public Caso() {
		super();
		config();
	}
	
	/**
	 * Every constructor runs this first, so condicoes is never null; it also clears the three
	 * result fields.
	 */
	private void config() {
		condicoes = new ArrayList<Condicao>();
		this.alias = null;
		this.valor = null;
		this.operadorUnario = null;
	}

	/**
	 * The other two result fields stay null, so a reader must check which one is set.
	 */
	public Caso(Condicao condicao, Constante valor) {
		super();
		config();
		this.condicoes.add(condicao);
		this.valor = valor;
	}

	public Caso(Condicao condicao, String alias) {
		super();
		config();
		this.condicoes.add(condicao);
		this.alias = alias;
	}

	public Caso(Condicao condicao, OperacaoUnaria operadorUnario) {
		super();
		config();
		this.condicoes.add(condicao);
		this.operadorUnario = operadorUnario;
	}

	public void add(Condicao c) {
		condicoes.add(c);
	}

	public String getAlias() {
		return alias;
	}

	public Constante getValor() {
		return valor;
	}
	
	public void setValor(Constante valor) {
		this.valor = valor;
	}

	public OperacaoUnaria getOperadorUnario() {
		return operadorUnario;
	}

	/**
	 * Returns the list itself, so changes made by callers affect this case.
	 */
	public List<Condicao> getCondicoes() {
		return condicoes;
	}
}

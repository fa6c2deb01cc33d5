/*
 * Describes one ordering entry: an alias, the descending and collate C flags, and four switches
 * (function, choice, subquery, alias) that say which forms may be generated. Every constructor
 * turns function, choice and subquery generation on and alias generation off. Descending and
 * collate C default to false unless passed in. Alias and collate C have no setters, so they stay
 * as constructed, while the other five flags can be changed later.
 */
package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;

public class Ordem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String alias;
	
	/**
	 * False means ascending order; the one- and no-argument constructors leave it false.
	 */
	private boolean descendente;
	
	private boolean collateC;
	
	private boolean gerarFuncao;
	
	private boolean gerarEscolha;
	
	private boolean gerarSubquery;
	
	/**
	 * Off in every constructor, so an alias is generated only after setGerarAlias(true).
	 */
	private boolean gerarAlias;
	
	/**
	 * Alias stays null; descendente and collateC keep Java's default false.
	 */
	public Ordem() {
		boolean f = false;
		boolean t = true;
		gerarFuncao = t;
		gerarEscolha = t;
		gerarSubquery = t;
		gerarAlias = f;
	}
	
	/**
	 * Same result as Ordem(alias, false, false): ascending, without collate C.
	 */
	public Ordem(String alias) {
		boolean f = false;
		boolean t = true;
		gerarFuncao = t;
		gerarEscolha = t;
		gerarSubquery = t;
		gerarAlias = f;
		this.alias = alias;
		this.descendente = f;
		this.collateC = f;
	}
	
	public Ordem(String alias, boolean descendente) {
		boolean f = false;
		boolean t = true;
		gerarFuncao = t;
		gerarEscolha = t;
		gerarSubquery = t;
		gerarAlias = f;
		this.alias = alias;
		this.descendente = descendente;
		this.collateC = f;
	}
	
	public Ordem(String alias, boolean descendente, boolean collateC) {
		boolean f = false;
		boolean t = true;
		gerarFuncao = t;
		gerarEscolha = t;
		gerarSubquery = t;
		gerarAlias = f;
		this.alias = alias;
		this.descendente = descendente;
		this.collateC = collateC;
	}
	
	public String getAlias() {
		return alias;
	}
	
	public boolean isDescendente() {
		return descendente;
	}
	
	public boolean isCollateC() {
		return collateC;
	}
	
	public void setDescendente(boolean descendente) {
		this.descendente = descendente;
	}
	
	public boolean isGerarAlias() {
		return gerarAlias;
	}
	
	public void setGerarAlias(boolean gerarAlias) {
		this.gerarAlias = gerarAlias;
	}
	
	public boolean isGerarEscolha() {
		return gerarEscolha;
	}
	
	public void setGerarEscolha(boolean gerarEscolha) {
		this.gerarEscolha = gerarEscolha;
	}
	
	public boolean isGerarFuncao() {
		return gerarFuncao;
	}
	
	public void setGerarFuncao(boolean gerarFuncao) {
		this.gerarFuncao = gerarFuncao;
	}
	
	public boolean isGerarSubquery() {
		return gerarSubquery;
	}
	
	public void setGerarSubquery(boolean gerarSubquery) {
		this.gerarSubquery = gerarSubquery;
	}
}

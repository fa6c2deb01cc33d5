/*
 * Builds a ColunaSQL marked as a reference, since every super call passes true as the third
 * argument. The source can be a table, a function, a subquery, a choice, a coalesce or a formula.
 * Some forms also take the foreign-key names that lead to it and a join type.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.sql.EnumJoin;

public class Referencia extends ColunaSQL {

	/**
	 * Reference given only by its path: the first name is the table (and its alias), the names are the keys
	 * that reach it.
	 */
	public Referencia(String[] caminho) {
		// The first element is both table and alias, and the whole array, first element included,
		// becomes the key list; for {"a","b"} that gives table a, alias a, keys a and b. An empty
		// array throws ArrayIndexOutOfBoundsException.
		this(caminho[0], caminho[0], caminho);
	}

	public Referencia(String tabelaDe) {
		super(tabelaDe, tabelaDe, true);
	}

	public Referencia(String tabelaDe, String aliasTabelaDe) {
		super(tabelaDe, aliasTabelaDe, true);
	}

	public Referencia(String other, String aliasTabelaDe, String... chavesEstrangeiras) {
		super(other, aliasTabelaDe, true);
		this.setChavesEstrangeiras(chavesEstrangeiras);
	}

	public Referencia(String other, String aliasTabelaDe, EnumJoin tipoJoin, String... chavesEstrangeiras) {
		super(other, aliasTabelaDe, true, tipoJoin);
		this.setChavesEstrangeiras(chavesEstrangeiras);
	}

	public Referencia(Coalesce other, String aliasTabelaDe, EnumJoin tipoJoin, String... chavesEstrangeiras) {
		// Without a table name, the alias is passed as both name and alias, as in the subquery,
		// choice and formula forms.
		super(aliasTabelaDe, aliasTabelaDe, true);
		this.setTipoJoin(tipoJoin);
		this.setCoalesce(other);
		this.setChavesEstrangeiras(chavesEstrangeiras);
	}


	/**
	 * Only forwards to ColunaSQL; no join type or foreign keys are set.
	 */
	public Referencia(Funcao funcao, String alias, String aliasEscolha, Object... parametros) {
		super(funcao, alias, aliasEscolha, true, parametros);
	}

	public Referencia(Funcao other, String alias, String aliasEscolha, EnumJoin tipoJoin, String... chavesEstrangeiras) {
		super(other, alias, aliasEscolha, true);
		this.setTipoJoin(tipoJoin);
		this.setChavesEstrangeiras(chavesEstrangeiras);

	}

	public Referencia(USelect other, String alias) {
		super(alias, alias, true);
		// subquery, escolha and formula are inherited fields, assigned directly here.
		this.subquery = other;
	}

	public Referencia(Escolha other, String alias) {
		super(alias, alias, true);
		this.escolha = other;
	}

	public Referencia(Coalesce other, String aliasEscolha) {
		// The cast passes null as the whole key array rather than as one null element.
		this(other, aliasEscolha, (String[]) null);
	}

	public Referencia(Coalesce other, String aliasEscolha, String... chavesEstrangeiras) {
		super(aliasEscolha, aliasEscolha, true);
		this.setCoalesce(other);
		this.setChavesEstrangeiras(chavesEstrangeiras);
	}

	public Referencia(Formula formula, String aliasFormula) {
		super(aliasFormula, aliasFormula, true);
		this.formula = formula;
	}

}

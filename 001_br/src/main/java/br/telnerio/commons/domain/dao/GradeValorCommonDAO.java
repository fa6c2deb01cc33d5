/*
 * Queries the values of a grade by grade id, by ids or by text, and builds a combo select of
 * active values. Every list sorts on the ordem column, which the overload taking codigos also
 * filters on.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.GradeValor;

import java.util.List;

public class GradeValorCommonDAO extends AbstractDAO<GradeValor> {

	/**
	 * Values of the grade in their order.
	 */
	public List<GradeValor> buscaPorIdGrade(Long idGrade) {
		return buscarLista(new Ordem("ordem"), new Condicao("idgrade", Operador.IGUAL, idGrade));
	}

	/**
	 * Values of the grade whose order is one of the given codes.
	 */
	public List<GradeValor> buscaPorIdGrade(Long idGrade, Integer[] codigos) {
		// Both conditions must hold: with idGrade 3 and codigos {1, 2}, only values of grade 3
		// whose ordem is 1 or 2 come back.
		return buscarLista(new Ordem("ordem"), new Condicao("idgrade", Operador.IGUAL, idGrade),
				new Condicao("ordem", Operador.CONTIDO_EM, codigos));
	}

	public List<GradeValor> buscaPorIds(List<Long> ids) {
		// ids must not be null, because toArray is called on it. The list is turned into a Long
		// array for the CONTIDO_EM condition.
		return buscarLista(new Ordem("ordem"), new Condicao("id", Operador.CONTIDO_EM, ids.toArray(new Long[0])));
	}

	public GradeValor buscarPorIdGradeValor(Long idGrade, String valor) {
		return buscarPor(new Condicao("idgrade", Operador.IGUAL, idGrade), new Condicao("valor", Operador.IGUAL, valor));
	}

	public void excluiByIdGrade(Sessao sessao, Long idGrade) {
		excluirLista(sessao, new Condicao("idgrade", Operador.IGUAL, idGrade));
	}

	/**
	 * Id and value of the active values of the grade, in their order.
	 */
	public USelect getUSelectCombo(Long idGrade) {
		// Only builds the select and runs nothing. The caller executes it and gets just the two
		// columns added below.
		USelect select = new USelect(getTabela(), new Ordem("ordem"), new Condicao("idgrade", Operador.IGUAL, idGrade),
				new Condicao("inativo", Operador.IGUAL, 0));
		select.add(new ColunaSQL("id"));
		select.add(new ColunaSQL("valor"));
		return select;
	}
}

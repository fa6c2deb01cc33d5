/*
 * Finds the DIFAL ICMS payment records of one company for one month in two steps. A USelect on
 * this DAO's table collects the ids of rows whose year and month match, and the inherited
 * buscarLista then loads the full records by those ids. When no id is found, an empty list is
 * returned and the second query is skipped.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.IcmsRecolhidoDifal;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class IcmsRecolhidoDifalDAO extends AbstractDAO<IcmsRecolhidoDifal> {

	/**
	 * Only the year and month of primeiroDiaDoMes are used, so passing the 15th returns the same
	 * records as passing the 1st of that month.
	 */
	public List<IcmsRecolhidoDifal> buscaPagamentosPorPeriodo(LocalDate primeiroDiaDoMes, Long idEmpresa) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("", ""));
		select.add(new Referencia(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("")));
		// The YEAR and MONTH function references let the conditions below compare plain numbers
		// instead of a date range.
		select.add(new Referencia(Funcao.YEAR, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Funcao.MONTH, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, primeiroDiaDoMes.getYear()));
		// getMonthValue gives 1 to 12, matching what MONTH yields.
		select.add(new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, primeiroDiaDoMes.getMonthValue()));
		select.add(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		
		List<Long> identificacoes = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			identificacoes.add(sql.getLong(""));
		}
		// The cursor is closed before buscarLista opens its own query.
		sql.close();
		
		// Returning early keeps CONTIDO_EM from being built with an empty array.
		if (Util.listNullOrEmpty(identificacoes)) {
			return new ArrayList<>();
		}

		return buscarLista(new Condicao("", Operador.CONTIDO_EM, identificacoes.toArray(new Long[identificacoes.size()])));
	}
	
}

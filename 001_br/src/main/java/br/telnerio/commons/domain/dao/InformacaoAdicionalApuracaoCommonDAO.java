/*
 * Reads InformacaoAdicionalApuracao data for one user and one month by assembling a USelect of
 * columns, Referencia entries and equality conditions, and returns the rows as MapResultSet maps
 * instead of entity objects.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.InformacaoAdicionalApuracao;

import java.time.LocalDate;
import java.util.List;

import evdemex.servidor.facade.FinalizadorFacade;

public class InformacaoAdicionalApuracaoCommonDAO extends AbstractDAO<InformacaoAdicionalApuracao>{

	/**
	 * Only the year and month of periodo are used, so every day of a month gives the same result:
	 * for a periodo in March, getMonthValue gives 3 and the day is ignored. A null periodo throws
	 * NullPointerException at the first condition.
	 */
	public List<MapResultSet> buscarInformacoesSped(Long idUsuario,  LocalDate periodo) {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL("", "", FinalizadorFacade.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
		// The Referencia entries tagged Funcao.YEAR and Funcao.MONTH are added before the two int
		// conditions on year and month.
		sql.add(new Referencia(Funcao.YEAR, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(Funcao.MONTH, ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo.getYear()));
		sql.add(new Condicao(FinalizadorFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo.getMonthValue()));
		sql.add(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idUsuario));
		return transformarSqlParaListaMap(sql);
	}
	

}

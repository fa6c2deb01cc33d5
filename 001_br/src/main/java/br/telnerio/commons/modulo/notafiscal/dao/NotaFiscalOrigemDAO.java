/*
 * Runs two queries through the usql builder to find, for a list of notas fiscais, a second set of
 * related notes. The first query joins from the given notes and keeps rows of type saída whose two
 * coded columns fall in the DEVOLUCAO or DEVOLUCAO_SIMBOLICA ids of TipoCfopConsignacaoEntrada. It
 * collects one id per row. The second query loads those ids as MapResultSet rows via
 * transformarSqlParaListaMap. The first Sql is read to the end and closed before the second query
 * is built.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalOrigemCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalOrigemDAO extends NotaFiscalOrigemCommonDAO {

	/**
	 * Retorna as notas do acerto de consignação de entrada das notas de devolução de consignação de saída.
	 */
	@SuppressWarnings("unchecked")
	public List<MapResultSet> buscarNotasDoAcertoConsignacao(List <Long> idsNotas) {
		// Besides membership in idsNotas, the first query requires a fixed value 2 and a type
		// equal to TipoNotaFiscal.SAIDA. idsNotas is turned into an array for CONTIDO_EM, so a
		// null list throws before any query runs.
		USelect select = new USelect(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", ""));
		select.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNotas.toArray(new Long[idsNotas.size()])));
		select.add(new Condicao("", Operador.IGUAL, 2));
		select.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		// The explicit E and the parentheses group the two CONTIDO_EM tests. In SQL, AND binds
		// tighter than OR, so without the grouping a row would pass on the second test alone and
		// ignore the earlier conditions.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoCfopConsignacaoEntrada.DEVOLUCAO.getId(), TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA.getId()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoCfopConsignacaoEntrada.DEVOLUCAO.getId(), TipoCfopConsignacaoEntrada.DEVOLUCAO_SIMBOLICA.getId()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sqlDevolucoesProcuradas = new Sql(select);
		sqlDevolucoesProcuradas.executaQuery();

		List <Long> idsNotasAcerto = new ArrayList<>();
		while (sqlDevolucoesProcuradas.next()) {
			idsNotasAcerto.add(sqlDevolucoesProcuradas.getLong(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
		}

		sqlDevolucoesProcuradas.close();

		// Stays null when the first query found nothing, so callers get null rather than an empty
		// list; for example, if no note passes the filter, the second query never runs.
		List <MapResultSet> notasDeAcerto = null;
		if (!Util.listNullOrEmpty(idsNotasAcerto)) {
			USelect selectNotasAcerto = new USelect(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
			selectNotasAcerto.add(new ColunaSQL("", AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI("")));
			selectNotasAcerto.add(new ColunaSQL(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
			selectNotasAcerto.add(new Referencia("", ""));
			selectNotasAcerto.add(new Referencia(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
			// Repeats the fixed value 2 condition and limits rows to the ids collected above; for
			// example, ids 5 and 7 give a CONTIDO_EM over exactly those two.
			selectNotasAcerto.add(new Condicao("", Operador.IGUAL, 2));
			selectNotasAcerto.add(new Condicao(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNotasAcerto.toArray(new Long[idsNotasAcerto.size()])));

			notasDeAcerto = this.transformarSqlParaListaMap(selectNotasAcerto);
		}

		return notasDeAcerto;
	}

}

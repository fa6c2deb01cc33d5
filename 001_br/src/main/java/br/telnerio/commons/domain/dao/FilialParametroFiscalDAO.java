/*
 * Handles per-branch fiscal parameter rows that carry a type, a date and a valor. Besides listing
 * and deleting by branch, buscarFafPorPeriodo reads the FAF-type value for the calendar month that
 * contains a given date. It builds that query directly with USelect instead of the inherited
 * helpers.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.FilialParametroFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFilialParametroFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

public class FilialParametroFiscalDAO extends AbstractDAO<FilialParametroFiscal> {

	public List<FilialParametroFiscal> buscarListaPorFilial(Long idFilial) {
		// The Ordem is passed through to buscarLista along with the branch condition.
		return buscarLista(new Ordem(""), new Condicao[] {
				new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial) });
	}

	public void excluirListaPorFilial(Sessao sessao, Long idFilial) {
		// Uses excluir rather than excluirLista, inside the caller's Sessao.
		this.excluir(sessao, new Condicao[] {new Condicao(PromptControler.IiIIiiiiiiIiiI(""), 
				                                          Operador.IGUAL, idFilial)
		});
	}

	public BigDecimal buscarFafPorPeriodo(Long idFilial, LocalDate data) {
		// periodo do primeiro ao ultimo dia do mes da data informada
		LocalDate dataInicial = DataHoraFactory.of(data.getYear(), data.getMonthValue(), 1);
		LocalDate dataFinal = dataInicial.with(TemporalAdjusters.lastDayOfMonth());
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL("valor", "valor"));
		select.add(new Referencia(Totals.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Totals.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("data", "data"));
		// Both bounds are inclusive, so rows dated on the first or last day of the month match.
		select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFinal));
		select.add(new Condicao(Totals.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		// The type column is compared with the int form of the FAF id.
		select.add(new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoFilialParametroFiscal.FAF.getId().intValue()));
		// With no ordering set, if several rows in the month match, whichever one the database
		// returns first is used.
		select.setLimit(1);
		// BigDecimal.ZERO is passed as the fallback value for executaValorQuery.
		return new Sql(select).executaValorQuery(BigDecimal.ZERO, resultado -> resultado.getBigDecimal("valor"));
	}
}

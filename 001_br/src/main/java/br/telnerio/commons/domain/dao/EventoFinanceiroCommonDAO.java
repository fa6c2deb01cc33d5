/*
 * Answers id lookups for financial events with hand-built selects rather than entity loads. Two
 * queries join through two references and filter by an origin id and an origin type. A third query
 * reads the link table chosen by a flag to find the events tied to a document. Each method opens a
 * Sql, reads only column 1 of each row as a Long, and closes the Sql before returning.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;

import java.util.ArrayList;
import java.util.List;

import evdemex.PafEcfConfig;

public class EventoFinanceiroCommonDAO extends AbstractDAO<EventoFinanceiro> {

	public Long buscarIdEventoFinanceiroPorIdOrigem(Long idOrigem, final int tipoOrigem) {
		final USelect select = new USelect(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI(""),
				PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PafEcfConfig.IiIIiiiiiiIiiI(""),
				PaginacaoBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
		select.add(new Condicao(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem));
		select.add(new Ordem(""));
		final Sql sql = new Sql(select);
		
		sql.executaQuery();
		// Only the first row in the given order is used; when no row matches, null is returned
		// after the Sql is closed.
		if (sql.next()) {
			Long id = sql.getLong(1);
			sql.close();
			return id;
		}
		sql.close();
		return null;
	}

	public List<Long> buscarListaEventos(Long idOrigem, final int tipoOrigem) {
		List<Long> retorno = new ArrayList<>();

		final USelect select = new USelect(PafEcfConfig.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PaginacaoBanrisul.IiIIiiiiiiIiiI(""),
				PafEcfConfig.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PaginacaoBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
		select.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoOrigem));
		select.add(new Ordem(""));
		final Sql sql = new Sql(select);
		
		sql.executaQuery();
		// Unlike the single lookup above, this collects the first column of every matching row, so
		// an empty list means no match.
		while (sql.next()) {
			retorno.add(sql.getLong(1));
		}
		sql.close();
		return retorno;
	}

	/** Ids of the events whose origins (settlements) or destinations hold the document. */
	public List<Long> buscarIdsEventosPorDocumento(Long idDocumento, boolean baixas) {
		List<Long> retorno = new ArrayList<>();
		// With baixas true the origin link table is read, otherwise the destination one; a DAO
		// instance is built only to obtain its table name.
		final USelect select = new USelect(baixas ? new EventoFinanceiroOrigemCommonDAO().getTabela() : new EventoFinanceiroDestinoCommonDAO().getTabela());
		select.add(new ColunaSQL("ideventofinanceiro"));
		select.add(new Condicao("idfinanceirolancamento", Operador.IGUAL, idDocumento));
		select.add(new Ordem("ideventofinanceiro"));
		final Sql sql = new Sql(select);

		sql.executaQuery();
		while (sql.next()) {
			Long id = sql.getLong(1);
			// Skips duplicates while keeping order; since rows are sorted by ideventofinanceiro,
			// ids 5, 5, 7 yield [5, 7].
			if (!retorno.contains(id)) {
				retorno.add(id);
			}
		}
		sql.close();
		return retorno;
	}
}

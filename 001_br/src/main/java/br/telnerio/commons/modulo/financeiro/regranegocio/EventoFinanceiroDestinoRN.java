/*
 * Business rules for the destinations of financial events, mostly passing through to
 * EventoFinanceiroDestinoDAO. buscarPagamentoDinheiroPdvPorIdsEventos builds destinations that the
 * DAO does not store. It maps the events to PDV operations through EventoFinanceiroRN, queries
 * their cash or no-document payments, and fills each destination with the branch's default cash
 * account, looked up once per key.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroDestinoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.EventoFinanceiroDestinoDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventoFinanceiroDestinoRN extends EventoFinanceiroDestinoCommonRN {

	public EventoFinanceiroDestinoRN() {
		super(new EventoFinanceiroDestinoDAO());
	}

	public static EventoFinanceiroDestinoRN getInstance() {
		return (EventoFinanceiroDestinoRN) PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroDestinoRN.class);
	}

	@Override
	public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
		getDao().excluirPorIdFinanceiro(sessao, idFinanceiro);
	}

	/**
	 * Returns the DAO's list as is; nothing is filtered or copied here.
	 */
	public List<EventoFinanceiroDestino> buscarDestinosPorListaEventos(List<Long> idsEventos) {
		return getDao().buscarDestinosPorListaEventos(idsEventos);
	}

	public List<EventoFinanceiroDestino> buscarPagamentoDinheiroPdvPorIdsEventos(List<Long> idsEventos) {
		List<EventoFinanceiroDestino> destinos = new ArrayList<>();
		// The keys of this map become the id list for the query, and its values are read back per
		// row to set the event id.
		Map mapIdIdOperacaoPdv = EventoFinanceiroRN.getInstance().getMapIdsOperacoesPDVPorIdsEventos(idsEventos);
		List<Long> idsOperacoesPDV = new ArrayList<>(mapIdIdOperacaoPdv.keySet());
		// With no PDV operations the query is skipped and an empty list is returned, never null.
		if (!Util.listNullOrEmpty(idsOperacoesPDV)) {
			USelect select = new USelect(Alerta.IiIIiiiiiiIiiI(""));
			select.add(new ColunaSQL("", RetTrib.IiIIiiiiiiIiiI(""), new String[] { Alerta.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(Alerta.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(RetTrib.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(Alerta.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""), new String[] { Alerta.IiIIiiiiiiIiiI("") }));
			select.add(new Referencia(RetTrib.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), new String[] { RetTrib.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) Util.lista2Array(Long.class, idsOperacoesPDV)));
			// Only rows whose finalizer type is SEM_DOCUMENTO or DINHEIRO are kept, joined by AND
			// to a bracketed test where one column is null OR another equals the empty string.
			select.add(new Condicao(RetTrib.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoDocumentoFinalizador.SEM_DOCUMENTO.getId(), TipoDocumentoFinalizador.DINHEIRO.getId() }));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(Alerta.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(RetTrib.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
			// Caches the default cash account per key read from the row, so repeated keys avoid
			// another ContaCorrenteRN call.
			Map cacheIdContaCorrente = new HashMap();
			Sql sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				Long idContaCorrente = (Long) cacheIdContaCorrente.get(sql.getLong(Alerta.IiIIiiiiiiIiiI("")));
				// A cached null or zero counts as a miss, so such keys are looked up again on
				// every row.
				if (Util.longNullOuZero(idContaCorrente)) {
					idContaCorrente = ContaCorrenteRN.getInstance().getIDCaixaPadraoFilial(sql.getLong(RetTrib.IiIIiiiiiiIiiI("")));
					cacheIdContaCorrente.put(sql.getLong(Alerta.IiIIiiiiiiIiiI("")), idContaCorrente);
				}
				EventoFinanceiroDestino destino = new EventoFinanceiroDestino();
				// The event id comes from the map built above, keyed by a value read from the
				// current row.
				destino.setIdEventoFinanceiro((Long) mapIdIdOperacaoPdv.get(sql.getLong(RetTrib.IiIIiiiiiiIiiI(""))));
				destino.setIdContaCorrente(idContaCorrente);
				destino.setValor(sql.getBigDecimal(Alerta.IiIIiiiiiiIiiI("")));
				destinos.add(destino);
			}
			// Closed only after every row has been read.
			sql.close();
		}
		return destinos;
	}

	@Override
	public EventoFinanceiroDestinoDAO getDao() {
		return (EventoFinanceiroDestinoDAO) super.getDao();
	}
}

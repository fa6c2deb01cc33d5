/*
 * Finds financial event origin rows by event id or by financial entry id. It delegates to the
 * AbstractDAO list and single-row lookups, with one equality Condicao each.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;

import java.util.List;

public class EventoFinanceiroOrigemCommonDAO extends AbstractDAO<EventoFinanceiroOrigem> {

	public List<EventoFinanceiroOrigem> buscarPorIdEventoFinanceiro(Long idEventoFinanceiro) {
		return buscarLista(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEventoFinanceiro));
	}

	public EventoFinanceiroOrigem buscarPorIdFinanceiroLancamento(Long idFinanceiroLancamento) {
		// Returns a single EventoFinanceiroOrigem via buscarPor, while the other two methods
		// return lists.
		return buscarPor(new Condicao(PedidoShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiroLancamento));
	}
	
	public List<EventoFinanceiroOrigem> buscarPorIdFinanceiro(Long idFinanceiro) {
		// Matches idFinanceiro against the same column expression used by the event id lookup
		// above.
		return buscarLista(new Condicao(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
	}
}

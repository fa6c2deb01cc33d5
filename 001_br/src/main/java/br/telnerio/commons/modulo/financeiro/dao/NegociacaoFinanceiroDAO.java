/*
 * Adds to NegociacaoFinanceiroCommonDAO a lookup of one financial negotiation by the id of its
 * financial event.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.NegociacaoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;

import evlarix.integracao.abrahao.json.OrderResult;

public class NegociacaoFinanceiroDAO extends NegociacaoFinanceiroCommonDAO {

	/**
	 * Matches the event column against idEvento and returns a single entity through buscarPor.
	 */
	public NegociacaoFinanceiro buscarNegociacaoPorEventoFinanceiro(Long idEvento) {
		return buscarPor(new Condicao(OrderResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEvento));
	
	}

	
}

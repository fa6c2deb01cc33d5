/*
 * Looks up digital wallet transactions, either one by its payment id or all that share a given
 * status.
 */
package br.telnerio.commons.modulo.financeiro.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoCarteiraDigital;
import br.telnerio.commons.domain.pojo.financeiro.TransacaoCarteiraDigital;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

import evdemex.helper.ContaClienteLocker;

public class TransacaoCarteiraDigitaDAO extends AbstractDAO<TransacaoCarteiraDigital> {

	public TransacaoCarteiraDigital buscarPorIdPagamento(String idPagamento) {
		// idPagamento is compared as a string, and buscarPor yields one transaction rather than a
		// list.
		return buscarPor(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPagamento));
	}

	public List<TransacaoCarteiraDigital> buscarListaPorStatus(StatusTransacaoCarteiraDigital status) {
		// status must not be null, because its id is read and unboxed to int to build the
		// condition.
		return buscarLista(new Condicao(ContaClienteLocker.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
	}
}

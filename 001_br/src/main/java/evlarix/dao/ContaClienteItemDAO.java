/*
 * Queries on account items, built on ItemConsumoDAO. They filter by account, hash, operation hash,
 * integration order, product or rodízio type, and all results are ordered by id. A cancelado value
 * of 0 selects items that are not cancelled.
 */
package evlarix.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.TipoIntegracaoEvlarix;

public class ContaClienteItemDAO extends ItemConsumoDAO<ContaClienteItem> {

	public List<ContaClienteItem> buscarListaPorConta(Long idContaCliente) {
		return buscarLista(new Ordem("id"), new Condicao("idcontacliente", Operador.IGUAL, idContaCliente));
	}

	public ContaClienteItem buscarPorHash(UUID hash) {
		// hash must not be null, because toString is called on it directly.
		return buscarPor(new Condicao("hash", Operador.IGUAL, hash.toString()));
	}

	public List<ContaClienteItem> buscarListaPorHashOp(UUID hashOp, boolean somenteNaoCancelados) {
		// When true, adds cancelado = 0 so only non-cancelled items of the operation are returned.
		// When false, all of them are returned.
		if (somenteNaoCancelados) {
			return buscarLista(new Ordem("id"), new Condicao("hashop", Operador.IGUAL, hashOp.toString()),
					new Condicao("cancelado", Operador.IGUAL, 0));
		}
		return buscarLista(new Ordem("id"), new Condicao("hashop", Operador.IGUAL, hashOp.toString()));
	}

	public List<ContaClienteItem> buscarPorOrderIdIntegracao(String orderId, TipoIntegracaoEvlarix tipoIntegracao) {
		// Matches the integration's order id together with its type, so the same order id from
		// another integration is not returned.
		return buscarLista(new Ordem("id"), new Condicao("orderidintegracao", Operador.IGUAL, orderId),
				new Condicao("tipointegracao", Operador.IGUAL, tipoIntegracao.getId().intValue()));
	}

	public List<ContaClienteItem> buscarNaoCanceladosPorProduto(Long idProduto) {
		return buscarLista(new Ordem("id"), new Condicao("idproduto", Operador.IGUAL, idProduto),
				new Condicao("cancelado", Operador.IGUAL, 0));
	}

	public List<ContaClienteItem> buscarPorTipoRodizio(Long idContaCliente, TipoProdutoRodizio tipoRodizio) {
		// Returns only non-cancelled items of that account whose rodízio type id matches;
		// tipoRodizio must not be null.
		return buscarLista(new Ordem("id"), new Condicao("idcontacliente", Operador.IGUAL, idContaCliente),
				new Condicao("tiporodizio", Operador.IGUAL, tipoRodizio.getId().intValue()),
				new Condicao("cancelado", Operador.IGUAL, 0));
	}
}

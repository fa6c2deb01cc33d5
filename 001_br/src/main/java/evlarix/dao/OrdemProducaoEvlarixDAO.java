/*
 * Queries and deletes production orders. Most methods reach the account through a subquery:
 * getCondicaoConta turns an account hash into idcontacliente IN (ids of accounts with that hash).
 * Waiter and pending-item filters are further subqueries on the idop column of the account item
 * table. Searches usually also restrict to the session's branch and sort by id, so results come in
 * a fixed sequence.
 */
package evlarix.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.OrdemProducaoEvlarixCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ParametrosProducaoEvlarix;

/**
 * Ordens de produção do gourmet: uma por conta e tipo de impressão (destino de produção).
 */
public class OrdemProducaoEvlarixDAO extends OrdemProducaoEvlarixCommonDAO {

	/**
	 * Ordens ainda não entregues da filial, filtradas pelos tipos de pedido, integração e impressão
	 * escolhidos no monitor de produção, das mais antigas para as mais novas.
	 */
	public List<OrdemProducaoEvlarix> buscarListaFiltradaParaProducao(ParametrosProducaoEvlarix parametros, Sessao sessao) {
		// Starts from the inherited select. The branch and not-delivered filters are added
		// unconditionally; each parameter filter is added only when its list has entries.
		USelect select = getSelect();
		select.add(new Condicao("idfilial", Operador.IGUAL, sessao.getIdFilial()));
		select.add(new Condicao("situacao", Operador.DIFERENTE, SituacaoEvlarix.ENTREGUE.getId().intValue()));
		// A null parametros, or an empty list, skips that filter, so every type is accepted rather
		// than none.
		if (parametros != null) {
			if (!Util.listNullOrEmpty(parametros.getTiposPedido())) {
				select.add(new Condicao("tipodopedido", Operador.CONTIDO_EM, parametros.getTiposPedido()));
			}
			if (!Util.listNullOrEmpty(parametros.getTiposIntegracao())) {
				select.add(new Condicao("integracao", Operador.CONTIDO_EM, parametros.getTiposIntegracao()));
			}
			if (!Util.listNullOrEmpty(parametros.getTiposImpressao())) {
				select.add(new Condicao("codigotipoimpressao", Operador.CONTIDO_EM, parametros.getTiposImpressao()));
			}
		}
		// Sorting by order time, with id as the tie-breaker, keeps orders placed at the same
		// instant in a stable sequence.
		select.add(new Ordem("horapedidoefetuado"));
		select.add(new Ordem("id"));
		return buscarLista(select);
	}

	public void excluirPorHashConta(Sessao sessao, UUID hashConta) {
		// Deletes through the account-hash subquery, so the account does not have to be loaded
		// first; no branch filter is applied here.
		excluir(sessao, getCondicaoConta(hashConta));
	}

	public void excluirPorIdConta(Long idConta, Sessao sessao) {
		excluir(sessao, new Condicao("idcontacliente", Operador.IGUAL, idConta));
	}

	/**
	 * Exclui as ordens da conta que ficaram sem nenhum item.
	 */
	public void excluirVazias(UUID hashConta, Sessao sessao) {
		// Collects every non-null idop from the item table. Nulls are excluded because in SQL a
		// NOT IN against a list that contains NULL matches no row, and then nothing would be
		// deleted.
		USelect itens = new USelect(new ContaClienteItemDAO().getTabela())
				.add(new ColunaSQL("idop"))
				.add(new Condicao("idop", Operador.IS_NOT_NULL));
		excluir(sessao, getCondicaoConta(hashConta), new Condicao("id", Operador.NAO_CONTIDO_EM, itens));
	}

	/**
	 * Both the account subquery and the session's branch must match.
	 */
	public List<OrdemProducaoEvlarix> buscarPorHashDaConta(Sessao sessao, UUID hashConta) {
		return buscarLista(new Ordem("id"), getCondicaoConta(hashConta), getCondicaoFilial(sessao));
	}

	/**
	 * Ordens da conta vistas pelo aplicativo: as que ainda não foram entregues.
	 */
	public List<OrdemProducaoEvlarix> buscarPorHashDaContaMobile(Sessao sessao, UUID hashConta) {
		return buscarLista(new Ordem("id"), getCondicaoConta(hashConta), getCondicaoFilial(sessao),
				new Condicao("situacao", Operador.DIFERENTE, SituacaoEvlarix.ENTREGUE.getId().intValue()));
	}

	public List<OrdemProducaoEvlarix> buscarProntasPorHashContaGarcom(Sessao sessao, UUID hashConta, Long idGarcom) {
		List<Condicao> condicoes = getCondicoesContaGarcom(sessao, hashConta, idGarcom);
		// Adds situation PRONTO to the account, branch and optional waiter conditions.
		condicoes.add(new Condicao("situacao", Operador.IGUAL, SituacaoEvlarix.PRONTO.getId().intValue()));
		return buscarLista(new Ordem("id"), condicoes.toArray(new Condicao[0]));
	}

	/**
	 * Ordens da conta com itens lançados pelo garçom (todas quando o garçom não é informado); com
	 * buscarComItens, apenas as que têm itens prontos ainda não entregues.
	 */
	public List<OrdemProducaoEvlarix> buscarContasGarcom(Sessao sessao, UUID hashConta, Long idGarcom, boolean buscarComItens) {
		List<Condicao> condicoes = getCondicoesContaGarcom(sessao, hashConta, idGarcom);
		if (buscarComItens) {
			// The subquery checks only that the item has entregue = 0 and cancelado = 0. A null
			// idop in this list does not affect an IN test.
			USelect itens = new USelect(new ContaClienteItemDAO().getTabela())
					.add(new ColunaSQL("idop"))
					.add(new Condicao("entregue", Operador.IGUAL, 0))
					.add(new Condicao("cancelado", Operador.IGUAL, 0));
			condicoes.add(new Condicao("id", Operador.CONTIDO_EM, itens));
		}
		return buscarLista(new Ordem("id"), condicoes.toArray(new Condicao[0]));
	}

	public OrdemProducaoEvlarix buscarPorHash(UUID hashOrdem) {
		// Matches the order's own hash (column hash), not the account's.
		return buscarPor(new Condicao("hash", Operador.IGUAL, hashOrdem.toString()));
	}

	/**
	 * Ordens geradas pela conta do pedido (pedidos de integração guardam o hash da conta).
	 */
	public List<OrdemProducaoEvlarix> buscarPorHashPedido(UUID hashPedido) {
		// The pedido hash goes through getCondicaoConta, so it is compared with the account hash;
		// no branch filter is applied.
		return buscarLista(new Ordem("id"), getCondicaoConta(hashPedido));
	}

	private List<Condicao> getCondicoesContaGarcom(Sessao sessao, UUID hashConta, Long idGarcom) {
		// A mutable ArrayList, so callers can append more conditions before converting it to an
		// array.
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(getCondicaoConta(hashConta));
		condicoes.add(getCondicaoFilial(sessao));
		// With idGarcom null or 0 no waiter filter is added, and the orders of every waiter are
		// returned.
		if (!Util.longNullOuZero(idGarcom)) {
			// Orders that have at least one item launched by this waiter, found through the idop
			// column of the item table.
			USelect itensGarcom = new USelect(new ContaClienteItemDAO().getTabela())
					.add(new ColunaSQL("idop"))
					.add(new Condicao("idgarcom", Operador.IGUAL, idGarcom));
			condicoes.add(new Condicao("id", Operador.CONTIDO_EM, itensGarcom));
		}
		return condicoes;
	}

	private Condicao getCondicaoConta(UUID hashConta) {
		// Selects the id of the account whose hash equals the UUID's string form; a null hash
		// throws NullPointerException here.
		USelect conta = new USelect(new ContaClienteDAO().getTabela())
				.add(new ColunaSQL("id"))
				.add(new Condicao("hash", Operador.IGUAL, hashConta.toString()));
		// IN is used with the subquery's result, so no row matches when no account has that hash.
		return new Condicao("idcontacliente", Operador.CONTIDO_EM, conta);
	}

	private Condicao getCondicaoFilial(Sessao sessao) {
		return new Condicao("idfilial", Operador.IGUAL, sessao.getIdFilial());
	}
}

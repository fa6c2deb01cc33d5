/*
 * Business rule for the products of a promotion. Lookups pass straight to
 * PromocaoProdutoCommonDAO, and incluirLista saves a promotion's products under its id. The two
 * validations run the same DAO check for each product that has an id: one throws at the first
 * product already in another active promotion, the other collects every such product into a map.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PromocaoProdutoCommonDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PromocaoProdutoCommonRN extends AbstractRegraNegocio<PromocaoProduto, PromocaoProdutoCommonDAO> {

	public PromocaoProdutoCommonRN() {
		super(new PromocaoProdutoCommonDAO());
	}

	public PromocaoProdutoCommonRN(PromocaoProdutoCommonDAO dao) {
		super(dao);
	}

	public static PromocaoProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoProdutoCommonRN.class);
	}

	public List<PromocaoProduto> buscaListaPorProdutoPromocao(Long idProduto, List<Long> ids) {
		return getDao().buscaListaPorProdutoPromocao(idProduto, ids);
	}

	public List<PromocaoProduto> buscaListaPorProdutoPromocao(Long idProduto, Long idPromocao) {
		// Wraps the single promotion id in an immutable one-element list, so both overloads run
		// the same DAO query.
		return buscaListaPorProdutoPromocao(idProduto, java.util.Collections.singletonList(idPromocao));
	}

	public USelect getPromocaoPorProdutoPeriodoPauta(Long idProduto, Long idPauta, LocalDate data, TipoPromocao tipoPauta, Long idRede,
			boolean zerados) {
		return getDao().getPromocaoPorProdutoPeriodoPauta(idProduto, idPauta, data, tipoPauta, idRede, zerados);
	}

	/**
	 * Stores the products of the promotion, linked to it.
	 */
	public void incluirLista(Sessao sessao, Promocao promocao, List<PromocaoProduto> lista) throws UnicoMensagemUsuarioException {
		// A null list includes nothing and does not throw.
		if (lista != null) {
			for (PromocaoProduto promocaoProduto : lista) {
				// The product takes the promotion's id before it is inserted, so the promotion
				// must already have its id when this runs.
				promocaoProduto.setIdPromocao(promocao.getId());
				// If incluir throws, the loop stops; products earlier in the list have already
				// gone through incluir.
				incluir(promocaoProduto, sessao);
			}
		}
	}

	/**
	 * A product may be in only one active promotion at a time for the same period, loyalty flag and
	 * customer category among competing promotion owners.
	 */
	public void validaProdutosPromocao(Promocao promocao) throws UnicoMensagemUsuarioException {
		// A null or inactive promotion, or one with no product list, passes without a query.
		if (promocao == null || promocao.getProdutosPromocao() == null || promocao.isInativo()) {
			return;
		}
		for (PromocaoProduto promocaoProduto : promocao.getProdutosPromocao()) {
			// Products without an id are skipped and never checked against other promotions.
			if (promocaoProduto.getIdProduto() == null) {
				continue;
			}
			// Passes the promotion itself with a null second argument; the DAO query decides which
			// promotions count as other active ones.
			List<Long> outras = getDao().buscarProdutoEmOutrasPromocoesAtiva(promocaoProduto.getIdProduto(), null, promocao);
			if (outras != null && !outras.isEmpty()) {
				// Checking stops at the first conflicting product, so the message names only that
				// product's code.
				throw new UnicoMensagemUsuarioException("PRM0001", "Produto " + promocaoProduto.getCodigo()
						+ " já está em outra promoção ativa no mesmo período.");
			}
		}
	}

	/**
	 * Products of the promotion that are already in another active promotion, by product id, with the code of each.
	 */
	public Map<Long, String> validaProdutosPromocaoRetornaMap(Promocao promocao) {
		// LinkedHashMap keeps the products in the promotion's order; a product id listed twice
		// stays a single entry at its first position.
		Map<Long, String> produtosEmOutraPromocao = new LinkedHashMap<>();
		if (promocao == null || promocao.getProdutosPromocao() == null || promocao.isInativo()) {
			return produtosEmOutraPromocao;
		}
		for (PromocaoProduto promocaoProduto : promocao.getProdutosPromocao()) {
			if (promocaoProduto.getIdProduto() == null) {
				continue;
			}
			List<Long> outras = getDao().buscarProdutoEmOutrasPromocoesAtiva(promocaoProduto.getIdProduto(), null, promocao);
			if (outras != null && !outras.isEmpty()) {
				produtosEmOutraPromocao.put(promocaoProduto.getIdProduto(), String.valueOf(promocaoProduto.getCodigo()));
			}
		}
		return produtosEmOutraPromocao;
	}
}

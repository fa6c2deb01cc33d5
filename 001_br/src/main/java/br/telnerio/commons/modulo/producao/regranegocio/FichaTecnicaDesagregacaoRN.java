/*
 * Business rules for a product's disaggregation sheet, made of rows that link a parent product and
 * variation to component products, read and written through FichaTecnicaDesagregacaoDAO. Every
 * method that takes a variation turns a null into 0, so rows are stored and looked up under
 * variation 0 in that case. The structure search walks the whole component tree level by level
 * through repeated DAO lookups. The check for a product among the inputs runs on that flattened
 * tree. Inserts and deletes go through the inherited incluir and excluir with the caller's
 * session.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaDesagregacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.FichaTecnicaDesagregacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaDesagregacaoRN extends FichaTecnicaDesagregacaoCommonRN {

	public FichaTecnicaDesagregacaoRN() {
		// The DAO passed here is the one getDao later casts back to FichaTecnicaDesagregacaoDAO.
		super(new FichaTecnicaDesagregacaoDAO());
	}

	public void incluirItens(Sessao sessao, Long idProdutoPai,
			Integer variacaoProdutoPai,
			List<FichaTecnicaDesagregacao> desagregacaos)
			throws UnicoMensagemUsuarioException {
		// A null list returns quietly; an empty list simply runs the loop zero times.
		if (desagregacaos == null) {
			return;
		}

		for (FichaTecnicaDesagregacao desagregacao : desagregacaos) {
			// Each item is stamped with the parent key before insertion, replacing any parent it
			// carried, so every row of one call shares the same parent and variation.
			desagregacao.setIdProdutoPai(idProdutoPai);
			desagregacao
					.setVariacaoProdutoPai((variacaoProdutoPai == null) ? 0
							: variacaoProdutoPai);
			incluir(desagregacao, sessao);
		}

	}

	public List<FichaTecnicaDesagregacao> buscarListaPorIdProduto(
			Long idProdutoPai) {
		// Without a variation, the rows stored under variation 0 are returned.
		return buscarListaPorIdProduto(idProdutoPai, 0);
	}

	public List<FichaTecnicaDesagregacao> buscarListaPorIdProduto(
			Long idProdutoPai, Integer variacaoProduto) {
		variacaoProduto = (variacaoProduto == null) ? 0
				: variacaoProduto;
		return getDao().buscarListaPorIdProduto(idProdutoPai, variacaoProduto);
	}

	public List<FichaTecnicaDesagregacao> buscarListaPorIdProdutoComEstrutura(
			Long idProdutoPai, Integer variacaoProduto) {
		variacaoProduto = (variacaoProduto == null) ? 0
				: variacaoProduto;
		List<FichaTecnicaDesagregacao> resultList = new ArrayList<FichaTecnicaDesagregacao>();
		List<FichaTecnicaDesagregacao> listaInsumos = getDao()
				.buscarListaPorIdProduto(idProdutoPai, variacaoProduto);
		Integer t=0;
		// listaInsumos also serves as a queue: children found for an item are appended to it, and
		// size() is reread each pass, so they are visited later and the result holds every level
		// in breadth-first order. Example: A has B and C, and B has D; the list starts as [B, C],
		// i=0 adds B and appends D, i=1 adds C, i=2 adds D, giving [B, C, D].
		for (int i = t; i < listaInsumos.size(); i++) {
			resultList.add(listaInsumos.get(i));
			// The child's own product id and variation become the parent key for the next lookup.
			List<FichaTecnicaDesagregacao> listaInsumo = getDao()
					.buscarListaPorIdProduto(
							listaInsumos.get(i).getIdProduto(),
							listaInsumos.get(i).getVariacaoProduto());
			// With t at 0 this means the list is non-empty; each child gets a link to the row it
			// was found under before it is queued.
			if (listaInsumo != null && listaInsumo.size() > t) {
				for (FichaTecnicaDesagregacao fichaTecnicaDesagregacao : listaInsumo) {
					fichaTecnicaDesagregacao.setFichaProdutoPai(listaInsumos
							.get(i));
					listaInsumos.add(fichaTecnicaDesagregacao);
				}
			}
		}
		return resultList;
	}

	public boolean verificaSeProdutoPaiEstaNosInsumos(Long idProdutoPai,
			Integer variacaoProdutoPai, Long idProduto,
			Integer variacaoProduto) {
		variacaoProdutoPai = (variacaoProdutoPai == null) ? 0
				: variacaoProdutoPai;
		variacaoProduto = (variacaoProduto == null) ? 0
				: variacaoProduto;
		// The search covers every level of the tree, not only direct inputs.
		List<FichaTecnicaDesagregacao> listaFichasDesagregacao = buscarListaPorIdProdutoComEstrutura(
				idProdutoPai, variacaoProdutoPai);
		if (listaFichasDesagregacao != null) {
			for (FichaTecnicaDesagregacao fichaTecnicaDesagregacao : listaFichasDesagregacao) {
				// Both product id and variation must match, with a null variation already turned
				// into 0, so idProduto 10 with variation null matches a row for product 10 with
				// variation 0.
				if (fichaTecnicaDesagregacao.getIdProduto().equals(idProduto)
						&& fichaTecnicaDesagregacao.getVariacaoProduto() == variacaoProduto.intValue()) {
					return true;
				}
			}
		}
		return false;

	}

	public void excluirPorIdProduto(Sessao sessao, Long idPai,
			Integer variacaoPai) throws UnicoMensagemUsuarioException {
		variacaoPai = (variacaoPai == null) ? 0
				: variacaoPai;
		// Only direct children of the parent are deleted; rows further down the tree are left as
		// they are.
		List<FichaTecnicaDesagregacao> lista = getDao()
				.buscarListaPorIdProduto(idPai, variacaoPai);
		if (lista != null) {
			for (FichaTecnicaDesagregacao insumo : lista) {
				excluir(insumo, sessao);
			}
		}
	}

	/**
	 * Retorna a instancia do regranegocio destinado ao acesso ao banco.
	 * 
	 * @return FichaTecnicaDesagregacaoRN - a incancia do regranegocio.
	 */
	public static FichaTecnicaDesagregacaoRN getInstance() {
		// The cast holds because the pool is asked for this exact class.
		return (FichaTecnicaDesagregacaoRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(FichaTecnicaDesagregacaoRN.class);
	}
	public List<FichaTecnicaDesagregacao> buscarProdutosMestrePorIdProdutoComponente(Long idProdutoComponente){
		// The component id goes straight to the DAO, with no variation handling.
		return getDao().buscarProdutosMestrePorIdProdutoComponente(idProdutoComponente);
	}

	@Override
	public FichaTecnicaDesagregacaoDAO getDao() {
		// The cast holds because the constructor passes a FichaTecnicaDesagregacaoDAO.
		return (FichaTecnicaDesagregacaoDAO) super.getDao();
	}


}

/*
 * Business-rule layer for ProdutoOrigemCombustivel that passes its per-product lookup and delete
 * straight to its own ProdutoOrigemCombustivelDAO, adding no checks of its own. getInstance
 * returns the instance held by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ProdutoOrigemCombustivel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class ProdutoOrigemCombustivelRN extends AbstractRegraNegocio<ProdutoOrigemCombustivel, ProdutoOrigemCombustivelDAO> {

	/**
	 * Each new instance hands a freshly created DAO to the AbstractRegraNegocio constructor.
	 */
	public ProdutoOrigemCombustivelRN() {
		super(new ProdutoOrigemCombustivelDAO());
	}

	/**
	 * Asks the PoolRegraNegocio singleton for the entry keyed by this class and casts it; the cast
	 * throws ClassCastException if the pool holds another type under that key.
	 */
	public static ProdutoOrigemCombustivelRN getInstance() {
		PoolRegraNegocio poolRegraNegocio = PoolRegraNegocio.getInstance();
		Class tipoClasse = ProdutoOrigemCombustivelRN.class;
		return (ProdutoOrigemCombustivelRN) poolRegraNegocio.getRegraNegocio(tipoClasse);
	}

	public List<ProdutoOrigemCombustivel> buscarListaPorProduto(Long idProduto) {
		ProdutoOrigemCombustivelDAO dao = getDao();
		Long idProdutoAtual = idProduto;
		return dao.buscarListaPorProduto(idProdutoAtual);
	}

	public void excluirListaPorProduto(final Sessao sessao, Long idProduto) {
		ProdutoOrigemCombustivelDAO dao = getDao();
		Long idProdutoAtual = idProduto;
		dao.excluirListaPorProduto(sessao, idProdutoAtual);
	}

}

/*
 * Business rule for stock sync records, obtained through PoolRegraNegocio, that forwards each call
 * straight to SincronizacaoProdutoEstoqueDAO.
 */
package br.telnerio.commons.domain.regranegocio.scanntech;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.scanntechcanaisvenda.SincronizacaoProdutoEstoqueDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoProdutoEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class SincronizacaoProdutoEstoqueRN extends AbstractRegraNegocio<SincronizacaoProdutoEstoque, SincronizacaoProdutoEstoqueDAO> {

	public SincronizacaoProdutoEstoqueRN() {
		super(new SincronizacaoProdutoEstoqueDAO());
	}

	public static SincronizacaoProdutoEstoqueRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SincronizacaoProdutoEstoqueRN.class);
	}

	/**
	 * The record is looked up by three keys together: branch, product and branch-product.
	 */
	public SincronizacaoProdutoEstoque buscar(Long idFilial, Long idProduto, Long idFilialProduto) {
		return getDao().buscar(idFilial, idProduto, idFilialProduto);
	}

	/**
	 * Only idFilial and the session reach the DAO's excluirPorIdProduto, so the DAO alone decides
	 * which rows go.
	 */
	public void excluirPorIdProduto(Long idFilial, Sessao sessao) {
		getDao().excluirPorIdProduto(idFilial, sessao);
	}
}

/*
 * Business rule for price sync records, obtained through PoolRegraNegocio, that forwards each call
 * straight to SincronizacaoProdutoPrecoDAO.
 */
package br.telnerio.commons.domain.regranegocio.scanntech;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.scanntechcanaisvenda.SincronizacaoProdutoPrecoDAO;
import br.telnerio.commons.domain.pojo.scanntechcanaisvenda.SincronizacaoProdutoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class SincronizacaoProdutoPrecoRN extends AbstractRegraNegocio<SincronizacaoProdutoPreco, SincronizacaoProdutoPrecoDAO> {

	public SincronizacaoProdutoPrecoRN() {
		super(new SincronizacaoProdutoPrecoDAO());
	}

	public static SincronizacaoProdutoPrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SincronizacaoProdutoPrecoRN.class);
	}

	/**
	 * The record is looked up by three keys together: branch, product and branch-product.
	 */
	public SincronizacaoProdutoPreco buscar(Long idFilial, Long idProduto,Long idFilialProduto) {
		return getDao().buscar(idFilial, idProduto,idFilialProduto);
	}

	/**
	 * Only idFilial and the session reach the DAO's excluirPorIdProduto, so the DAO alone decides
	 * which rows go.
	 */
	public void excluirPorIdProduto(Long idFilial, Sessao sessao) {
		getDao().excluirPorIdProduto(idFilial, sessao);
	}
}

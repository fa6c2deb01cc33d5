/*
 * Business rules for a product's Mercado Livre image rows: lookup, removal, and a save that
 * replaces the whole set through ProdutoImagemMercadoLivreCommonDAO. Shared instances come from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoImagemMercadoLivreCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoImagemMercadoLivre;

import java.util.List;

public class ProdutoImagemMercadoLivreCommonRN extends AbstractRegraNegocio<ProdutoImagemMercadoLivre, ProdutoImagemMercadoLivreCommonDAO> {
	
	public ProdutoImagemMercadoLivreCommonRN() {
		super(new ProdutoImagemMercadoLivreCommonDAO());
	}
	
	public List<ProdutoImagemMercadoLivre> buscarListaPorIdProduto(Long idProduto) {
		return getDao().buscarListaPorIdProduto(idProduto);
	}
	
	/**
	 * Existing rows are deleted before the list is checked, so a null or empty list clears all of
	 * the product's images. Each item is given idProduto and then inserted through the inherited
	 * incluir.
	 */
	public void gravarListaPorIdProduto(Sessao sessao, Long idProduto, List<ProdutoImagemMercadoLivre> listaImagens) throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdProduto(sessao, idProduto);
		if (!Util.listNullOrEmpty(listaImagens)) {
			for (ProdutoImagemMercadoLivre produtoImagemMercadoLivre : listaImagens) {
				produtoImagemMercadoLivre.setIdProduto(idProduto);
				this.incluir(produtoImagemMercadoLivre, sessao);
			}
		}
	}
	
	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorIdProduto(sessao, idProduto);
	}
	
	public static ProdutoImagemMercadoLivreCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoImagemMercadoLivreCommonRN.class);
	}
	
}

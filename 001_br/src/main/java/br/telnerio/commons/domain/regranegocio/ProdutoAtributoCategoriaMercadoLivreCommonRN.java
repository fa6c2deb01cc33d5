/*
 * Business rules for a product's Mercado Livre category attributes. gravarListaPorIdProduto
 * replaces a product's set: it first deletes the product's current records through the DAO, then
 * inserts each given record under that product id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoAtributoCategoriaMercadoLivreCommonDAO;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;

import java.util.List;

public class ProdutoAtributoCategoriaMercadoLivreCommonRN extends AbstractRegraNegocio<ProdutoAtributoCategoriaMercadoLivre, ProdutoAtributoCategoriaMercadoLivreCommonDAO>{

	public ProdutoAtributoCategoriaMercadoLivreCommonRN() {
		super(new ProdutoAtributoCategoriaMercadoLivreCommonDAO());
	}

	public List<ProdutoAtributoCategoriaMercadoLivre> buscarListaPorIdProduto(Long idProduto) {
		return getDao().buscarListaPorIdProduto(idProduto);
	}

	/**
	 * Deletion runs before the null/empty check, so passing null or an empty list clears the
	 * product's attributes. Each record has idProduto set before incluir, so any product id it
	 * carried is replaced.
	 */
	public void gravarListaPorIdProduto(Sessao sessao, Long idProduto, List<ProdutoAtributoCategoriaMercadoLivre> registros) throws UnicoMensagemUsuarioException {
		ProdutoAtributoCategoriaMercadoLivreCommonRN regra = this;
		
		regra.getDao().excluirPorIdProduto(sessao, idProduto);
		
		if (!Util.listNullOrEmpty(registros)) {
			for (ProdutoAtributoCategoriaMercadoLivre registro : registros) {
				registro.setIdProduto(idProduto);
				regra.incluir(registro, sessao);
			}
		}
	}
	
	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorIdProduto(sessao, idProduto);
	}

	public static ProdutoAtributoCategoriaMercadoLivreCommonRN getInstance() { return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoAtributoCategoriaMercadoLivreCommonRN.class); }
	
}

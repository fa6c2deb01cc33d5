/*
 * Business rules for product images. It gives a shared instance and a lookup of one image by
 * product and image type through ProdutoImagemDAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoImagemDAO;

public class ProdutoImagemRN extends ProdutoImagemCommonRN {
	
	public ProdutoImagemRN(){
		super(new ProdutoImagemDAO());
	}
	
	public static ProdutoImagemRN getInstance() {
		return (ProdutoImagemRN) PoolRegraNegocio.getInstance().
				getRegraNegocio(ProdutoImagemRN.class);
	}

	/**
	 * Passes the product id and image type to the DAO and returns its result.
	 */
	public ProdutoImagem buscar(Long idProduto, TipoProdutoImagem tipo) {
		return getDao().buscar(idProduto, tipo);
	}
	
}

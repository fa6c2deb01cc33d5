/*
 * Business rules for a product's tax classifications. Classifications are read by product id
 * through the DAO. gravarLista replaces a product's whole set by deleting the stored rows and then
 * inserting each entry of the new list.
 */
package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.ProdutoClassificacaoTributariaDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Produto;
import java.util.List;

public class ProdutoClassificacaoTributariaRN extends AbstractRegraNegocio<ProdutoClassificacaoTributaria, ProdutoClassificacaoTributariaDAO> {

	public ProdutoClassificacaoTributariaRN() {
		super(new ProdutoClassificacaoTributariaDAO());
	}

	@Override
	protected ProdutoClassificacaoTributariaDAO getDao() {
		return (ProdutoClassificacaoTributariaDAO) super.getDao();
	}

	public List<ProdutoClassificacaoTributaria> buscarPorIdProduto(Long id) {
		return getDao().buscarPorIdProduto(id);
	}

	/**
	 * Replaces the classifications of the product with the given list (null or empty removes them all).
	 */
	public void gravarLista(Sessao sessao, Produto produto, List<ProdutoClassificacaoTributaria> lista) throws UnicoMensagemUsuarioException {
		// Deletion runs before any insert, so afterwards the product holds only the given entries.
		// The produto must not be null, since its id is read here.
		excluirLista(sessao, buscarPorIdProduto(produto.getId()));
		if (lista != null) {
			for (ProdutoClassificacaoTributaria classificacao : lista) {
				// Clearing the id and overwriting the product id and code means entries read from
				// another product, or from earlier rows, are saved as fresh rows of this product.
				classificacao.setId(null);
				classificacao.setIdProduto(produto.getId());
				classificacao.setCodigoProduto(produto.getCodigo());
				incluir(classificacao, sessao);
			}
		}
	}

	public static ProdutoClassificacaoTributariaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoClassificacaoTributariaRN.class);
	}
}

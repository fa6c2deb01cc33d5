/*
 * Product-similarity rules layered on ProdutoSimilarCommonRN. Each query method forwards to
 * ProdutoSimilarDAO, which is reached through the narrowed getDao override. Only the active-list
 * query also passes the session to the DAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ProdutoSimilar;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoSimilarCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoSimilarDAO;

import java.util.List;

public class ProdutoSimilarRN extends ProdutoSimilarCommonRN {
    public ProdutoSimilarRN() {
        super(new ProdutoSimilarDAO());
    }

    public List<ProdutoSimilar> buscarListaPorProduto(Long idProduto) {
        return getDao().buscarListaPorProduto(idProduto);
    }

    public List<ProdutoSimilar> buscarListaAtivaPorProduto(Sessao sessao, Long idProduto) {
        return getDao().buscarListaAtivaPorProduto(sessao, idProduto);
    }

    public static ProdutoSimilarRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoSimilarRN.class);
    }

    public ProdutoSimilar getProdutoSimilarPorIds(Long idProduto, Long idSimilar) {
        return getDao().getProdutoSimilarPorIds(idProduto, idSimilar);
    }

    public List<Long> buscarIDsPorProduto(Long idProduto) {
        return getDao().buscarIDsPorProduto(idProduto);
    }

    /**
     * The only constructor hands a ProdutoSimilarDAO to the parent, which is what lets this cast
     * succeed for the query methods above.
     */
    @Override
    public ProdutoSimilarDAO getDao() {
        return (ProdutoSimilarDAO) super.getDao();
    }
}

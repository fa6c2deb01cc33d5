/*
 * Business rules for per-state IPI settings of a product. It gives a shared instance and a
 * per-product lookup that passes to ProdutoIPIPorEstadoDAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.ProdutoIPIPorEstado;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoIPIPorEstadoCommonRN;
import br.telnerio.commons.modulo.produto.dao.ProdutoIPIPorEstadoDAO;

import java.util.List;

public class ProdutoIPIPorEstadoRN extends ProdutoIPIPorEstadoCommonRN {

    public ProdutoIPIPorEstadoRN(){
            super(new ProdutoIPIPorEstadoDAO());
    }

    /**
     * Returns the shared instance from PoolRegraNegocio, cast to this class.
     */
    public static ProdutoIPIPorEstadoRN getInstance() {
            return (ProdutoIPIPorEstadoRN) PoolRegraNegocio.getInstance().
                    getRegraNegocio(ProdutoIPIPorEstadoRN.class);
    }

    /**
     * Passes the product id to the DAO and returns its list unchanged.
     */
    public List<ProdutoIPIPorEstado> buscarPorProduto(Long idProduto) {
        return getDao().buscarPorProduto(idProduto);
    }

    @Override
    public ProdutoIPIPorEstadoDAO getDao() {
        return (ProdutoIPIPorEstadoDAO) super.getDao();
    }
}

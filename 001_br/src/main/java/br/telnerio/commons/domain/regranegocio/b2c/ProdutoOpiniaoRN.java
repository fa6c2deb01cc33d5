/*
 * Product review rules over ProdutoOpiniaoDAO, reached through PoolRegraNegocio.
 * buscarListaPorProduto returns the DAO's ProdutoOpiniao list for one product id, with nothing
 * filtered or sorted here.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.domain.dao.b2c.ProdutoOpiniaoDAO;
import br.telnerio.commons.domain.pojo.b2c.ProdutoOpiniao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class ProdutoOpiniaoRN extends AbstractRegraNegocio <ProdutoOpiniao, ProdutoOpiniaoDAO>{

    public ProdutoOpiniaoRN() {
        super(new ProdutoOpiniaoDAO());
    }

    public static ProdutoOpiniaoRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoOpiniaoRN.class);
    }

    public List<ProdutoOpiniao> buscarListaPorProduto(Long idProduto) {
        return getDao().buscarListaPorProduto(idProduto);
    }
}

/*
 * Product attribute rules over ProdutoAtributoDAO: lookups for one product or for many, and
 * gravar, which replaces a product's whole attribute set.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.ProdutoAtributoDAO;
import br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;
import java.util.Map;

public class ProdutoAtributoRN extends AbstractRegraNegocio<ProdutoAtributo, ProdutoAtributoDAO> {

    public ProdutoAtributoRN() {
        super(new ProdutoAtributoDAO());
    }

    public static ProdutoAtributoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoAtributoRN.class);
    }

    public List<ProdutoAtributo> buscarAtributosProduto(final Long idProduto) {
        return getDao().buscarAtributosProduto(idProduto);
    }
    
    /**
     * Batch form of the lookup above, returning the DAO's map from Long keys to attribute lists in
     * one call.
     */
    public Map<Long, List<ProdutoAtributo>> buscarAtributosProduto(final List<Long> idProdutos) {
        return getDao().buscarAtributosProduto(idProdutos);
    }

    /**
     * Replaces rather than merges: every stored attribute of idProduto is deleted first, so a null
     * or empty list leaves the product with none. The given objects are changed in place to point
     * at idProduto before gravarLista saves them.
     */
    public void gravar(final Sessao sessao, final Long idProduto, final List<ProdutoAtributo> atributos) throws UnicoMensagemUsuarioException {
        getDao().excluirPorProduto(sessao, idProduto);

        if (!Util.listNullOrEmpty(atributos)) {
            atributos.forEach(atributo -> atributo.setIdProduto(idProduto));
            gravarLista(0, atributos, sessao);
        }
    }

    public void excluirPorProduto(Sessao sessao, Long idProduto){
        getDao().excluirPorProduto(sessao, idProduto);
    }
}

/*
 * Applies the business rules for the production entries that belong to one product cost, linked by
 * idCustoProduto. Reads and deletes by cost id go straight to the DAO. gravarLista attaches every
 * entry to the given cost and inserts it.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.CustoProdutoProducao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.CustoProdutoProducaoDAO;

import java.util.List;

public class CustoProdutoProducaoRN extends AbstractRegraNegocio<CustoProdutoProducao, CustoProdutoProducaoDAO> {

    public CustoProdutoProducaoRN() {
        super(new CustoProdutoProducaoDAO());
    }

    public CustoProdutoProducaoRN(CustoProdutoProducaoDAO dao) {
        super(dao);
    }

    public static CustoProdutoProducaoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CustoProdutoProducaoRN.class);
    }

    public List<CustoProdutoProducao> buscarListaPorIdCustoProduto(Long idCusto) {
        return getDao().buscarListaPorIdCustoProduto(idCusto);
    }

    public void excluirListaPorIdCusto(Sessao sessao, Long idCusto) {
        getDao().excluirListaPorIdCusto(sessao, idCusto);
    }

    /**
     * Each item's idCustoProduto is overwritten with the argument before incluir runs. An empty
     * list does nothing and a null list throws NullPointerException. If incluir fails, the loop
     * stops and earlier items have already been inserted.
     */
    public void gravarLista(Sessao sessao, List<CustoProdutoProducao> lista, Long idCustoProduto) throws UnicoMensagemUsuarioException {
        for (CustoProdutoProducao item : lista) {
            item.setIdCustoProduto(idCustoProduto);
            incluir(item, sessao);
        }
    }

}

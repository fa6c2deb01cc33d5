/*
 * Keeps the products tied directly to a commission type, not to one of its pautas. All of them can
 * be deleted by type id in one DAO call. A new list can be inserted with that type id stamped on
 * each item. The delete and the insert are separate calls, so the caller decides whether to clear
 * existing rows before saving.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.TipoComissaoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoProduto;

import java.util.List;

public class TipoComissaoProdutoCommonRN extends AbstractRegraNegocio<TipoComissaoProduto, TipoComissaoProdutoCommonDAO> {

    public TipoComissaoProdutoCommonRN() {
        super(new TipoComissaoProdutoCommonDAO());
    }

    public TipoComissaoProdutoCommonRN(TipoComissaoProdutoCommonDAO dao) {
        super(dao);
    }

    public static TipoComissaoProdutoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TipoComissaoProdutoCommonRN.class);
    }

    /**
     * One DAO call removes every product row of the given commission type.
     */
    public void excluirProdutosPorTipoComissao(Sessao sessao, Long idTipoComissao) {
        this.getDao().excluirProdutosPorTipoComissao(sessao, idTipoComissao);
    }

    /**
     * Overwrites each product's commission type id with the argument, then inserts it. A null list
     * does nothing.
     */
    public void gravarProdutos(Sessao sessao, Long idTipoComissao, List<TipoComissaoProduto> listaProdutos) throws UnicoMensagemUsuarioException {
        if (null != listaProdutos) {
            for (TipoComissaoProduto produto : listaProdutos) {
                //seta id banco
                produto.setIdTipoComissao(idTipoComissao);
                //inclui produto
                incluir(produto, sessao);
            }
        }
    }

}

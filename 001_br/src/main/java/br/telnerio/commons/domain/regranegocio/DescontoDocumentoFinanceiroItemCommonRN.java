/*
 * Stores, lists and deletes the items of a financial-document discount, each keyed by the id of
 * the parent discount, passing every DAO access straight through.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.DescontoDocumentoFinanceiroItemCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;

import java.util.List;

public class DescontoDocumentoFinanceiroItemCommonRN extends AbstractRegraNegocio<DescontoDocumentoFinanceiroItem, DescontoDocumentoFinanceiroItemCommonDAO> {

    public DescontoDocumentoFinanceiroItemCommonRN() {
        super(new DescontoDocumentoFinanceiroItemCommonDAO());
    }

    public DescontoDocumentoFinanceiroItemCommonRN(DescontoDocumentoFinanceiroItemCommonDAO dao) {
        super(dao);
    }

    public static DescontoDocumentoFinanceiroItemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DescontoDocumentoFinanceiroItemCommonRN.class);
    }

    /**
     * Stamps the parent discount id on each item, then passes that item to the inherited gravar
     * with operation code 0, one item at a time. An empty list writes nothing, and the parent id
     * must already be known before this is called.
     */
    public void gravarItens(Sessao sessao, List<DescontoDocumentoFinanceiroItem> list, Long idDesconto) throws UnicoMensagemUsuarioException {
        for (DescontoDocumentoFinanceiroItem i : list) {
            i.setIdDescontoFinanceiro(idDesconto);
            gravar(0, i, sessao);
        }
    }

    public List<DescontoDocumentoFinanceiroItem> getListByIdDesconto(Long idDesconto) {
        return getDao().getListByIdDesconto(idDesconto);
    }

    /**
     * Unlike the other lookups here, this call passes the session through to the DAO.
     */
    public void deleteByIdDesconto(Sessao sessao,Long idDesconto) {
        getDao().deleteByIdDesconto(sessao,idDesconto);
    }
}

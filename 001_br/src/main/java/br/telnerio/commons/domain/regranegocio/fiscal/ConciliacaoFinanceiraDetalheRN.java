/*
 * Business rule for the detail rows of a financial reconciliation, built on the generic insert,
 * update and delete logic of AbstractRegraNegocio and its DAO. Its main job is gravarLista, which
 * makes the stored details of one reconciliation match a submitted list; the other methods
 * delegate directly to the DAO.
 */
package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.fiscal.ConciliacaoFinanceiraDetalheDAO;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceiraDetalhe;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class ConciliacaoFinanceiraDetalheRN extends AbstractRegraNegocio<ConciliacaoFinanceiraDetalhe, ConciliacaoFinanceiraDetalheDAO> {

    public ConciliacaoFinanceiraDetalheRN() {
        super(new ConciliacaoFinanceiraDetalheDAO());
    }

    public ConciliacaoFinanceiraDetalheRN(ConciliacaoFinanceiraDetalheDAO dao) {
        super(dao);
    }

    public static ConciliacaoFinanceiraDetalheRN getInstance() {
        // Returns the instance kept by PoolRegraNegocio instead of creating a new one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConciliacaoFinanceiraDetalheRN.class);
    }

    public List<ConciliacaoFinanceiraDetalhe> buscarListaPorConciliacao(Long idConciliacaoFinanceira) {
        return getDao().buscarListaPorConciliacao(idConciliacaoFinanceira);
    }

    public void gravarLista(Sessao sessao, Long idConciliacaoFinanceira, List<ConciliacaoFinanceiraDetalhe> list) throws UnicoMensagemUsuarioException {
        // Loads the stored rows first; whatever is still in this list after the loop gets deleted.
        List<ConciliacaoFinanceiraDetalhe> listaAux = getDao().buscarListaPorConciliacao(idConciliacaoFinanceira);
        for (ConciliacaoFinanceiraDetalhe detalhe : list) {
            // A null or zero id marks a new row, which is linked to the reconciliation and
            // inserted; any other id is updated and taken off the delete list, keeping the
            // reconciliation id it already carries.
            if (Util.longNullOuZero(detalhe.getId())) {
                detalhe.setIdConciliacaoFinanceira(idConciliacaoFinanceira);
                incluir(detalhe, sessao);
            } else {
                alterar(detalhe, sessao);
                // remove depends on the entity's equals matching the loaded row, so an unmatched
                // row stays in listaAux and is deleted below. Example: stored ids 1, 2 and 3 with
                // a list holding id 2 plus one new row give one insert, an update of 2, and
                // deletes of 1 and 3; an empty list deletes everything.
                listaAux.remove(detalhe);
            }
        }
        for (ConciliacaoFinanceiraDetalhe detalhe : listaAux) {
            excluir(detalhe, sessao);
        }
    }

    public void excluirPorIdConciliacao(Sessao sessao, Long idConciliacaoFinanceira) {
        getDao().excluirPorIdConciliacao(sessao, idConciliacaoFinanceira);
    }
}

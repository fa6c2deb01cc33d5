/*
 * Applies business rules to LoteSMS records over a LoteSMSCommonDAO. Listing by fila id is passed
 * to the DAO, and excluiLista removes records one at a time through the inherited excluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.LoteSMSCommonDAO;
import br.telnerio.commons.domain.pojo.LoteSMS;

import java.util.List;

public class LoteSMSCommonRN extends AbstractRegraNegocio<LoteSMS, LoteSMSCommonDAO> {

    public LoteSMSCommonRN() {
        super(new LoteSMSCommonDAO());
    }

    public static LoteSMSCommonRN getInstance() {
        return (LoteSMSCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(LoteSMSCommonRN.class);
    }

    public List<LoteSMS> buscaListaPorIdFila(final Long idFila) {
        return getDao().buscaListaPorIdFila(idFila);
    }

    /**
     * Stops at the first exception from excluir, so records before it have already been passed to
     * excluir and the rest have not. A null list throws NullPointerException.
     */
    public void excluiLista(Sessao sessao, List<LoteSMS> listaRemover) throws UnicoMensagemUsuarioException {
        for (LoteSMS loteSMS : listaRemover) {
            excluir(loteSMS, sessao);
        }
    }

}

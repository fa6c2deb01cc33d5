/*
 * Business rule for Recebimento records. Its only method of its own returns the records of one
 * operation through the DAO, and instances are obtained from the shared pool.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RecebimentoCommonDAO;
import br.telnerio.commons.domain.pojo.Recebimento;

import java.util.List;

public class RecebimentoCommonRN extends AbstractRegraNegocio<Recebimento, RecebimentoCommonDAO> {

    public static RecebimentoCommonRN getInstance() {
        return (RecebimentoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(RecebimentoCommonRN.class);
    }

    public RecebimentoCommonRN() {
        super(new RecebimentoCommonDAO());
    }

    public RecebimentoCommonRN(RecebimentoCommonDAO dao) {
        super(dao);
    }

    /**
     * Passes the operation id straight to the DAO query.
     */
    public List<Recebimento> buscarListaPorOperacao(Long idOperacao) {
        return getDao().buscarListaPorOperacao(idOperacao);
    }
}

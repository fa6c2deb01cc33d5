/*
 * Loads a PDV exchange (TrocaPdv) by operation id through its DAO, then fills in its items from
 * TrocaPdvItemCommonRN, so callers get the header with its items attached.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.TrocaPdvCommonDAO;
import br.telnerio.commons.domain.pojo.TrocaPdv;

public class TrocaPdvCommonRN extends AbstractRegraNegocio<TrocaPdv, TrocaPdvCommonDAO> {

    /**
     * Eager static instance, built with the default constructor and a new DAO.
     */
    private static final TrocaPdvCommonRN instance = new TrocaPdvCommonRN();

    public static TrocaPdvCommonRN getInstance() {
        return instance;
    }

    public TrocaPdvCommonRN(TrocaPdvCommonDAO dao) {
        super(dao);
    }

    public TrocaPdvCommonRN() {
        super(new TrocaPdvCommonDAO());
    }

    public TrocaPdv buscarPorOperacao(Long idOperacao) {
        TrocaPdv troca = getDao().buscarPorOperacao(idOperacao);

        // When no exchange matches the operation, null is returned and no item lookup happens.
        if (troca != null) {
            troca.setItens(TrocaPdvItemCommonRN.getInstance().buscarListaPorTroca(troca.getId()));
        }

        return troca;
    }
}

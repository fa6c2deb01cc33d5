/*
 * Business rules for financial event origins, through EventoFinanceiroOrigemCommonDAO. Its lookups
 * by event id and by financial id return lists, while the lookup by financial entry id returns a
 * single origin. Each lookup passes its id directly to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.EventoFinanceiroOrigemCommonDAO;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;

import java.util.List;

public class EventoFinanceiroOrigemCommonRN extends AbstractRegraNegocio<EventoFinanceiroOrigem, EventoFinanceiroOrigemCommonDAO> {

    public EventoFinanceiroOrigemCommonRN() {
        super(new EventoFinanceiroOrigemCommonDAO());
    }

    public EventoFinanceiroOrigemCommonRN(EventoFinanceiroOrigemCommonDAO dao) {
        super(dao);
    }

    public List<EventoFinanceiroOrigem> buscarPorIdEventoFinanceiro(Long idEventoFinanceiro) {
        return getDao().buscarPorIdEventoFinanceiro(idEventoFinanceiro);
    }

    /**
     * Returns one origin rather than a list, so each financial entry is expected to map to at most
     * one origin.
     */
    public EventoFinanceiroOrigem buscarPorIdFinanceiroLancamento(Long idFinanceiroLancamento) {
        return getDao().buscarPorIdFinanceiroLancamento(idFinanceiroLancamento);
    }

    public List<EventoFinanceiroOrigem> buscarPorIdFinanceiro(Long idFinanceiro) {
        return getDao().buscarPorIdFinanceiro(idFinanceiro);
    }

    /**
     * Gets the shared instance from PoolRegraNegocio, keyed by this class.
     */
    public static EventoFinanceiroOrigemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroOrigemCommonRN.class);
    }

}

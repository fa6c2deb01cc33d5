/*
 * Business rules for EventoYoda records, with data access through EventoYodaCommonDAO. They expose
 * the last successful run time for a TipoScheduler value.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.EventoYodaCommonDAO;
import br.telnerio.commons.domain.pojo.EventoYoda;
import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;

import java.time.LocalDateTime;

public class EventoYodaCommonRN extends AbstractRegraNegocio<EventoYoda, EventoYodaCommonDAO> {

    public EventoYodaCommonRN() {
        super(new EventoYodaCommonDAO());
    }

    public EventoYodaCommonRN(EventoYodaCommonDAO dao) {
        super(dao);
    }

    public static EventoYodaCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EventoYodaCommonRN.class);
    }

    /**
     * Returns whatever LocalDateTime the DAO finds for this scheduler type, with no further
     * handling here.
     */
    public LocalDateTime buscarUltimaDataExecucaoSucessoPorTipo(TipoScheduler tipo) {
        return getDao().buscarUltimaDataExecucaoSucessoPorTipo(tipo);
    }
}

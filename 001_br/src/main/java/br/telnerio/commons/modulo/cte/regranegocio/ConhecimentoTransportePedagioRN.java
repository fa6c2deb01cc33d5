/*
 * Business rules for the toll entries of a transport document, keyed by the document's id. The
 * constructor gives the superclass a ConhecimentoTransportePedagioDAO, and every query is
 * delegated to it. Callers share one instance, which comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransportePedagio;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransportePedagioCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoTransportePedagioDAO;

import java.util.List;

public class ConhecimentoTransportePedagioRN extends ConhecimentoTransportePedagioCommonRN {

    /**
     * Stays null until the first getInstance call, then holds the pooled object for every later
     * call.
     */
    private static ConhecimentoTransportePedagioRN instance;

    public ConhecimentoTransportePedagioRN() {
        super(new ConhecimentoTransportePedagioDAO());
    }

    /**
     * Asks the pool only while the field is null, so later calls return the cached object without
     * going back to the pool.
     */
    public static ConhecimentoTransportePedagioRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransportePedagioRN.class);
        }
        return instance;
    }

    public List<ConhecimentoTransportePedagio> buscaListaPorConhecimento(Long idConhecimento){
        return getDao().buscaListaPorConhecimento(idConhecimento);
    }

    /**
     * Wraps the DAO's select for one document id in a UnicoComboboxControler, which serves as
     * combobox data.
     */
    public UnicoComboboxControler getComboPorIdConhecimento(Long idConhecimento) {
        return new UnicoComboboxControler(getDao().getSelectComboPorIdConhecimento(idConhecimento));
    }

    /**
     * The cast holds because the constructor passes a ConhecimentoTransportePedagioDAO to the
     * superclass.
     */
    @Override
    public ConhecimentoTransportePedagioDAO getDao() {
        return (ConhecimentoTransportePedagioDAO) super.getDao();
    }
}

/*
 * Business rules for ConhecimentoTransporteLacre records: a pool instance cached on the first
 * getInstance call, a list lookup by conhecimento id, and a combobox controller built from the
 * DAO's select for that id.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteLacre;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteLacreCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoTransporteLacreDAO;

import java.util.List;

public class ConhecimentoTransporteLacreRN extends ConhecimentoTransporteLacreCommonRN {

    private static ConhecimentoTransporteLacreRN instance;

    public ConhecimentoTransporteLacreRN() {
        super(new ConhecimentoTransporteLacreDAO());
    }

    public static ConhecimentoTransporteLacreRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteLacreRN.class);
        }
        return instance;
    }

    public List<ConhecimentoTransporteLacre> buscaListaPorConhecimento(Long id) {
        return getDao().buscaListaPorConhecimento(id);
    }


    /**
     * Each call creates a new controller around the DAO's select, and nothing is cached between
     * calls.
     */
    public UnicoComboboxControler getComboPorIdConhecimento(Long id) {
        return new UnicoComboboxControler(getDao().getSelectComboPorIdConhecimento(id));
    }

    /**
     * The narrowing cast holds because the only constructor passes a
     * ConhecimentoTransporteLacreDAO to the superclass.
     */
    @Override
    public ConhecimentoTransporteLacreDAO getDao() {
        return (ConhecimentoTransporteLacreDAO) super.getDao();
    }
}

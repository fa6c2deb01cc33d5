/*
 * Business rules for ConhecimentoComponente records. The class holds a pool instance cached on
 * first use and builds a combobox controller from the DAO's select for one conhecimento id; getDao
 * narrows the DAO that the constructor gave to the superclass.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.regranegocio.ConhecimentoComponenteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoComponenteDAO;

public class ConhecimentoComponenteRN extends ConhecimentoComponenteCommonRN {

    private static ConhecimentoComponenteRN instance;

    public ConhecimentoComponenteRN() {
        super(new ConhecimentoComponenteDAO());
    }

    public static ConhecimentoComponenteRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoComponenteRN.class);
        }
        return instance;
    }

    /**
     * Each call wraps the DAO's select in a new controller, so nothing is kept between calls.
     */
    public UnicoComboboxControler getComboPorIdConhecimento(Long id) {
        return new UnicoComboboxControler(getDao().getSelectComboPorIdConhecimento(id));
    }

    @Override
    public ConhecimentoComponenteDAO getDao() {
        return (ConhecimentoComponenteDAO) super.getDao();
    }
}

/*
 * Business rules for ConhecimentoTransporteCarga records, with a pool instance cached in a static
 * field on the first getInstance call and a list lookup by conhecimento id forwarded to the DAO.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCargaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoTransporteCargaDAO;

import java.util.List;

public class ConhecimentoTransporteCargaRN extends ConhecimentoTransporteCargaCommonRN {

    private static ConhecimentoTransporteCargaRN instance;

    public ConhecimentoTransporteCargaRN() {
        super(new ConhecimentoTransporteCargaDAO());
    }

    public static ConhecimentoTransporteCargaRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteCargaRN.class);
        }
        return instance;
    }

    /**
     * Returns the DAO result as is. The getDao cast is valid because the constructor supplies a
     * ConhecimentoTransporteCargaDAO.
     */
    public List<ConhecimentoTransporteCarga> buscaListaPorConhecimento(Long id) {
        return getDao().buscaListaPorConhecimento(id);
    }


    @Override
    public ConhecimentoTransporteCargaDAO getDao() {
        return (ConhecimentoTransporteCargaDAO) super.getDao();
    }
}

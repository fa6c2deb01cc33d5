/*
 * Business rules for the vehicles of a transport document. Lookups by document id are delegated to
 * the ConhecimentoTransporteVeiculoDAO created in the constructor. Callers share one instance,
 * which comes from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteVeiculo;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteVeiculoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoTransporteVeiculoDAO;

import java.util.List;

public class ConhecimentoTransporteVeiculoRN extends ConhecimentoTransporteVeiculoCommonRN {

    /**
     * Null until getInstance first runs, then reused for every later call.
     */
    private static ConhecimentoTransporteVeiculoRN instance;

    public ConhecimentoTransporteVeiculoRN() {
        super(new ConhecimentoTransporteVeiculoDAO());
    }

    /**
     * Goes to the pool only on the first call, while the field is still null.
     */
    public static ConhecimentoTransporteVeiculoRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoTransporteVeiculoRN.class);
        }
        return instance;
    }

    /**
     * Routes the inherited lookup to the concrete DAO.
     */
    @Override
    public List<ConhecimentoTransporteVeiculo> buscaListaPorConhecimento(Long idConhecimento) {
        return getDao().buscaListaPorConhecimento(idConhecimento);
    }

    /**
     * The cast is valid because the constructor gives the superclass a
     * ConhecimentoTransporteVeiculoDAO.
     */
    @Override
    public ConhecimentoTransporteVeiculoDAO getDao() {
        return (ConhecimentoTransporteVeiculoDAO) super.getDao();
    }
}

/*
 * Business rules for the complement rows attached to invoice tax-entry observations. Adds a bulk
 * delete by parent observation id to the inherited rules, used before an invoice's observations
 * are replaced. The instance is cached after the first pool lookup.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.ObsLancamentoFiscalComplementarCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.ObsLancamentoFiscalComplementarDAO;

public class ObsLancamentoFiscalComplementarRN extends ObsLancamentoFiscalComplementarCommonRN {

    private static ObsLancamentoFiscalComplementarRN instance;

    public ObsLancamentoFiscalComplementarRN() {
        super(new ObsLancamentoFiscalComplementarDAO());
    }

    public static ObsLancamentoFiscalComplementarRN getInstance() {

        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ObsLancamentoFiscalComplementarRN.class);
        }
        return instance;
    }

    @Override
    public ObsLancamentoFiscalComplementarDAO getDao() {
        return (ObsLancamentoFiscalComplementarDAO) super.getDao();
    }

    /**
     * Removes every complement belonging to one observation. Callers use it before deleting that
     * observation.
     */
    public void excluirPorIdObsLancamentoFiscal(Sessao sessao, Long idNotaFiscalObsLanc) {
        this.getDao().excluirPorIdObsLancamentoFiscal(sessao, idNotaFiscalObsLanc);
    }
}

/*
 * Looks up ApuracaoCbsCobranca records by CNPJ base through its own ApuracaoCbsCobrancaDAO.
 * Callers get the instance from getInstance, which asks PoolRegraNegocio for it.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio;

import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao.ApuracaoCbsCobrancaDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsCobranca;

import java.util.List;

public class ApuracaoCbsCobrancaRN extends AbstractRegraNegocio<ApuracaoCbsCobranca, ApuracaoCbsCobrancaDAO> {

    public ApuracaoCbsCobrancaRN() {
        super(new ApuracaoCbsCobrancaDAO());
    }

    public static ApuracaoCbsCobrancaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoCbsCobrancaRN.class);
    }

    /**
     * The cnpjBase string goes to the DAO unchanged, so the caller must apply any formatting the
     * DAO expects.
     */
    public List<ApuracaoCbsCobranca> buscarListaPorCnpjBase(String cnpjBase) {
        return getDao().buscarListaPorCnpjBase(cnpjBase);
    }
}

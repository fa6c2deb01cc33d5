/*
 * Business-rule object for TributacaoEntradaAlertaFiscal records with no logic of its own: it only
 * binds the entity to TributacaoEntradaAlertaFiscalCommonDAO, so all its behaviour comes from
 * AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.TributacaoEntradaAlertaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoEntradaAlertaFiscal;

public class TributacaoEntradaAlertaFiscalCommonRN extends AbstractRegraNegocio<TributacaoEntradaAlertaFiscal, TributacaoEntradaAlertaFiscalCommonDAO> {

    public TributacaoEntradaAlertaFiscalCommonRN() {
        super(new TributacaoEntradaAlertaFiscalCommonDAO());
    }

    public TributacaoEntradaAlertaFiscalCommonRN(TributacaoEntradaAlertaFiscalCommonDAO tributacaoEntradaAlertaFiscalCommonDAO) {
        super(tributacaoEntradaAlertaFiscalCommonDAO);
    }

    /**
     * The instance is obtained from PoolRegraNegocio by class, not from a static field.
     */
    public static TributacaoEntradaAlertaFiscalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TributacaoEntradaAlertaFiscalCommonRN.class);
    }
}

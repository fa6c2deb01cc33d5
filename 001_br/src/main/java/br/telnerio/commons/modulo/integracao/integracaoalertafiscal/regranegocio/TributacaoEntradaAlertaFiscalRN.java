/*
 * Subclass of the common inbound-taxation rule with no added logic; getInstance fetches it from
 * the shared rule pool keyed by this class rather than creating one.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TributacaoEntradaAlertaFiscalCommonRN;

public class TributacaoEntradaAlertaFiscalRN extends TributacaoEntradaAlertaFiscalCommonRN {

    public static TributacaoEntradaAlertaFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TributacaoEntradaAlertaFiscalRN.class);
    }
}

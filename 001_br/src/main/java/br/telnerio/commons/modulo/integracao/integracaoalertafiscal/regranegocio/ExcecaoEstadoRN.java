/*
 * Empty subclass of the common rule; getInstance asks the shared rule pool for this class instead
 * of constructing an instance.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ExcecaoEstadoCommonRN;

public class ExcecaoEstadoRN extends ExcecaoEstadoCommonRN {

    public static ExcecaoEstadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ExcecaoEstadoRN.class);
    }
}

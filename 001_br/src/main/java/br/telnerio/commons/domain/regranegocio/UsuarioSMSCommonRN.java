/*
 * Business rules for UsuarioSMS records, with persistence delegated to UsuarioSMSCommonDAO through
 * the AbstractRegraNegocio base.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.UsuarioSMSCommonDAO;
import br.telnerio.commons.domain.pojo.UsuarioSMS;

public class UsuarioSMSCommonRN extends AbstractRegraNegocio<UsuarioSMS, UsuarioSMSCommonDAO> {

    public UsuarioSMSCommonRN() {
        super(new UsuarioSMSCommonDAO());
    }

    public UsuarioSMSCommonRN(UsuarioSMSCommonDAO dao) {
        super(dao);
    }

    /**
     * Returns the instance held by PoolRegraNegocio, cast to this class.
     */
    public static UsuarioSMSCommonRN getInstance() {
        return (UsuarioSMSCommonRN) PoolRegraNegocio.getInstance()
                .getRegraNegocio(UsuarioSMSCommonRN.class);
    }

}

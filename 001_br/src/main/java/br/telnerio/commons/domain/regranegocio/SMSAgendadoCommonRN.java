/*
 * Binds SMSAgendado to AgendamentoCommonRN with its DAO, adding no logic beyond construction and
 * pooled lookup.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.SMSAgendadoCommonDAO;
import br.telnerio.commons.domain.pojo.SMSAgendado;

public class SMSAgendadoCommonRN extends AgendamentoCommonRN<SMSAgendado, SMSAgendadoCommonDAO> {

	public SMSAgendadoCommonRN() {
		super(new SMSAgendadoCommonDAO());
	}
	
    public SMSAgendadoCommonRN(SMSAgendadoCommonDAO dao) {
        super(dao);
    }

	/**
	 * Returns the instance registered for this class in PoolRegraNegocio.
	 */
	public static SMSAgendadoCommonRN getInstance() {
		return (SMSAgendadoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(SMSAgendadoCommonRN.class);
	}

}

/*
 * Thin subclass of CfopEstadoCommonRN that wires in a new CfopEstadoCommonDAO, casts getDao back
 * to that type and obtains instances through PoolRegraNegocio, adding nothing else.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.CfopEstadoCommonDAO;
import br.telnerio.commons.domain.regranegocio.CfopEstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CfopEstadoRN extends CfopEstadoCommonRN {

	public CfopEstadoRN() {
		super(new CfopEstadoCommonDAO());
	}

	@Override
	protected CfopEstadoCommonDAO getDao() {
		return (CfopEstadoCommonDAO) super.getDao();
	}

	public static CfopEstadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CfopEstadoRN.class);
	}
}

/*
 * Business-rule class for TipoStatus. It gives its common RN a new TipoStatusCommonDAO, narrows
 * getDao to that type, and obtains instances from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.TipoStatusCommonDAO;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoStatusCommonRN;

public class TipoStatusRN extends TipoStatusCommonRN {

	public TipoStatusRN() {
		super(new TipoStatusCommonDAO());
	}

	@Override
	protected TipoStatusCommonDAO getDao() {
		return (TipoStatusCommonDAO) super.getDao();
	}

	public static TipoStatusRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoStatusRN.class);
	}
}

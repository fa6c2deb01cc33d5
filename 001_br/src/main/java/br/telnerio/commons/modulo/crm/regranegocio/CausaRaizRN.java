/*
 * Business-rule class for CausaRaiz. It gives its common RN a new CausaRaizCommonDAO, narrows
 * getDao back to that type, and fetches instances from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.CausaRaizCommonDAO;
import br.telnerio.commons.domain.pojo.crm.CausaRaiz;
import br.telnerio.commons.domain.regranegocio.CausaRaizCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CausaRaizRN extends CausaRaizCommonRN {

	public CausaRaizRN() {
		super(new CausaRaizCommonDAO());
	}

	@Override
	protected CausaRaizCommonDAO getDao() {
		return (CausaRaizCommonDAO) super.getDao();
	}

	public static CausaRaizRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CausaRaizRN.class);
	}
}

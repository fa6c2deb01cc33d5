/*
 * Business rules for Cest, built over a new CestCommonDAO, with the DAO type narrowed for use in
 * this class.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.CestCommonDAO;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.regranegocio.CestCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CestRN extends CestCommonRN {

	public CestRN() {
		super(new CestCommonDAO());
	}

	@Override
	protected CestCommonDAO getDao() {
		return (CestCommonDAO) super.getDao();
	}

	public static CestRN getInstance() {
		// Returns the instance held by PoolRegraNegocio instead of building a new one.
		return PoolRegraNegocio.getInstance().getRegraNegocio(CestRN.class);
	}
}

/*
 * Adds only wiring to ColunaVisaoGridCommonRN. The constructor hands the base a new
 * ColunaVisaoGridCommonDAO, getDao returns it cast back to that type, and getInstance asks
 * PoolRegraNegocio for the instance by class.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.ColunaVisaoGridCommonDAO;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.regranegocio.ColunaVisaoGridCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ColunaVisaoGridRN extends ColunaVisaoGridCommonRN {

	public ColunaVisaoGridRN() {
		super(new ColunaVisaoGridCommonDAO());
	}

	@Override
	protected ColunaVisaoGridCommonDAO getDao() {
		return (ColunaVisaoGridCommonDAO) super.getDao();
	}

	public static ColunaVisaoGridRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ColunaVisaoGridRN.class);
	}
}

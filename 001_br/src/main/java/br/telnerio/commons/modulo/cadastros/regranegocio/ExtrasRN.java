/*
 * Adds no rules to ExtrasCommonRN; it only creates the ExtrasCommonDAO it runs on, types getDao as
 * that DAO and fetches itself from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.dao.ExtrasCommonDAO;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ExtrasRN extends ExtrasCommonRN {

	public ExtrasRN() {
		super(new ExtrasCommonDAO());
	}

	@Override
	protected ExtrasCommonDAO getDao() {
		return (ExtrasCommonDAO) super.getDao();
	}

	public static ExtrasRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ExtrasRN.class);
	}
}

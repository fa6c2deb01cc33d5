/*
 * Business rules for Area, built on AreaCommonRN with a new AreaCommonDAO. getDao casts the
 * inherited DAO back to the type given in the constructor, and getInstance returns the object held
 * by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.dao.AreaCommonDAO;
import br.telnerio.commons.domain.pojo.Area;
import br.telnerio.commons.domain.regranegocio.AreaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class AreaRN extends AreaCommonRN {

	public AreaRN() {
		super(new AreaCommonDAO());
	}

	@Override
	protected AreaCommonDAO getDao() {
		return (AreaCommonDAO) super.getDao();
	}

	public static AreaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AreaRN.class);
	}
}

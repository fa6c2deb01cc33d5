/*
 * Binds FlexCommonRN to a new FlexCommonDAO and fetches its instance through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.domain.dao.FlexCommonDAO;
import br.telnerio.commons.domain.pojo.Flex;
import br.telnerio.commons.domain.regranegocio.FlexCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class FlexRN extends FlexCommonRN {

	public FlexRN() {
		super(new FlexCommonDAO());
	}

	/**
	 * Narrows the inherited DAO type; the cast relies on the constructor having passed a
	 * FlexCommonDAO to the superclass.
	 */
	@Override
	protected FlexCommonDAO getDao() {
		return (FlexCommonDAO) super.getDao();
	}

	public static FlexRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FlexRN.class);
	}
}

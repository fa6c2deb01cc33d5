/*
 * Rule object for MovimentoCiap entries that reuses MovimentoCiapCommonRN with a freshly built
 * DAO; obtain it with getInstance.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.dao.MovimentoCiapCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoCiap;
import br.telnerio.commons.domain.regranegocio.MovimentoCiapCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MovimentoCiapRN extends MovimentoCiapCommonRN {

	public MovimentoCiapRN() {
		super(new MovimentoCiapCommonDAO());
	}

	/**
	 * Returns the parent's DAO cast to the type given in the constructor.
	 */
	@Override
	protected MovimentoCiapCommonDAO getDao() {
		return (MovimentoCiapCommonDAO) super.getDao();
	}

	public static MovimentoCiapRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoCiapRN.class);
	}
}

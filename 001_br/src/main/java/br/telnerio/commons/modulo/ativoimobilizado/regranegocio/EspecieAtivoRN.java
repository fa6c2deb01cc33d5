/*
 * Business rules for EspecieAtivo, built over a new EspecieAtivoCommonDAO and reached through
 * PoolRegraNegocio by class.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.dao.EspecieAtivoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.EspecieAtivo;
import br.telnerio.commons.domain.regranegocio.EspecieAtivoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class EspecieAtivoRN extends EspecieAtivoCommonRN {

	public EspecieAtivoRN() {
		super(new EspecieAtivoCommonDAO());
	}

	/**
	 * Narrows the inherited DAO by cast, which relies on the constructor having passed an
	 * EspecieAtivoCommonDAO to super.
	 */
	@Override
	protected EspecieAtivoCommonDAO getDao() {
		return (EspecieAtivoCommonDAO) super.getDao();
	}

	public static EspecieAtivoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EspecieAtivoRN.class);
	}
}

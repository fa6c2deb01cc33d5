/*
 * Rule object for RegistroAtivoImobilizado built on RegistroAtivoImobilizadoCommonRN; construction
 * wires in a new common DAO, and getInstance returns what PoolRegraNegocio gives for this class.
 */
package br.telnerio.commons.modulo.ativoimobilizado.regranegocio;

import br.telnerio.commons.domain.dao.RegistroAtivoImobilizadoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RegistroAtivoImobilizadoCommonRN;

public class RegistroAtivoImobilizadoRN extends RegistroAtivoImobilizadoCommonRN {

	public RegistroAtivoImobilizadoRN() {
		super(new RegistroAtivoImobilizadoCommonDAO());
	}

	@Override
	protected RegistroAtivoImobilizadoCommonDAO getDao() {
		return (RegistroAtivoImobilizadoCommonDAO) super.getDao();
	}

	/**
	 * Obtain the object through this method, since the pool, not the caller, decides which
	 * instance is returned.
	 */
	public static RegistroAtivoImobilizadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegistroAtivoImobilizadoRN.class);
	}
}

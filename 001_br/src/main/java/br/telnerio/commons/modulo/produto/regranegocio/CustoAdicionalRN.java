/*
 * Business rules for CustoAdicional, wired to a new CustoAdicionalCommonDAO through the base
 * constructor.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.CustoAdicionalCommonDAO;
import br.telnerio.commons.domain.pojo.adicional.CustoAdicional;
import br.telnerio.commons.domain.regranegocio.CustoAdicionalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CustoAdicionalRN extends CustoAdicionalCommonRN {

	public CustoAdicionalRN() {
		super(new CustoAdicionalCommonDAO());
	}

	@Override
	protected CustoAdicionalCommonDAO getDao() {
		// Returns the same DAO the constructor passed in, typed as CustoAdicionalCommonDAO so its
		// specific methods are reachable.
		return (CustoAdicionalCommonDAO) super.getDao();
	}

	public static CustoAdicionalRN getInstance() {
		// Looked up in the shared PoolRegraNegocio by class.
		return PoolRegraNegocio.getInstance().getRegraNegocio(CustoAdicionalRN.class);
	}
}

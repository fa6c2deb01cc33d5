/*
 * Business rules for TipoProblema on TipoProblemaCommonRN with a new TipoProblemaCommonDAO. getDao
 * narrows the inherited DAO, and getInstance returns the object held by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.dao.TipoProblemaCommonDAO;
import br.telnerio.commons.domain.pojo.TipoProblema;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoProblemaCommonRN;

public class TipoProblemaRN extends TipoProblemaCommonRN {

	public TipoProblemaRN() {
		super(new TipoProblemaCommonDAO());
	}

	@Override
	protected TipoProblemaCommonDAO getDao() {
		return (TipoProblemaCommonDAO) super.getDao();
	}

	public static TipoProblemaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoProblemaRN.class);
	}
}

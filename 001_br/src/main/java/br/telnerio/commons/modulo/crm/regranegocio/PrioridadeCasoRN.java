/*
 * Business-rule class for PrioridadeCaso. It supplies its common RN with a new
 * PrioridadeCasoCommonDAO, narrows getDao to that type, and returns instances from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.PrioridadeCasoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.PrioridadeCaso;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PrioridadeCasoCommonRN;

public class PrioridadeCasoRN extends PrioridadeCasoCommonRN {

	public PrioridadeCasoRN() {
		super(new PrioridadeCasoCommonDAO());
	}

	@Override
	protected PrioridadeCasoCommonDAO getDao() {
		return (PrioridadeCasoCommonDAO) super.getDao();
	}

	public static PrioridadeCasoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PrioridadeCasoRN.class);
	}
}

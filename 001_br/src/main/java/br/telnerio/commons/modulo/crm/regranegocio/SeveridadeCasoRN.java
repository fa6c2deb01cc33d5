/*
 * Business-rule class for SeveridadeCaso. It gives its common RN a new SeveridadeCasoCommonDAO,
 * narrows getDao back to that type, and fetches instances from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.SeveridadeCasoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.SeveridadeCaso;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SeveridadeCasoCommonRN;

public class SeveridadeCasoRN extends SeveridadeCasoCommonRN {

	public SeveridadeCasoRN() {
		super(new SeveridadeCasoCommonDAO());
	}

	@Override
	protected SeveridadeCasoCommonDAO getDao() {
		return (SeveridadeCasoCommonDAO) super.getDao();
	}

	public static SeveridadeCasoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SeveridadeCasoRN.class);
	}
}

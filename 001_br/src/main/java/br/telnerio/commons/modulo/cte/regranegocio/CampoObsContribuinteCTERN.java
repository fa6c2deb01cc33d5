/*
 * Business-rule class for CampoObsContribuinteCTE built on its common RN. The constructor hands
 * over a new common DAO, getDao narrows the inherited DAO to that type, and getInstance fetches
 * the object from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.domain.dao.CampoObsContribuinteCTECommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.CampoObsContribuinteCTE;
import br.telnerio.commons.domain.regranegocio.CampoObsContribuinteCTECommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CampoObsContribuinteCTERN extends CampoObsContribuinteCTECommonRN {

	public CampoObsContribuinteCTERN() {
		super(new CampoObsContribuinteCTECommonDAO());
	}

	@Override
	protected CampoObsContribuinteCTECommonDAO getDao() {
		return (CampoObsContribuinteCTECommonDAO) super.getDao();
	}

	public static CampoObsContribuinteCTERN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CampoObsContribuinteCTERN.class);
	}
}

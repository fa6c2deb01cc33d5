/*
 * Business rules for Opcional records: it builds on the common rule over a new OpcionalCommonDAO,
 * narrows getDao to that DAO type, and gets its instance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.OpcionalCommonDAO;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.domain.regranegocio.OpcionalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OpcionalRN extends OpcionalCommonRN {

	public OpcionalRN() {
		super(new OpcionalCommonDAO());
	}

	@Override
	protected OpcionalCommonDAO getDao() {
		return (OpcionalCommonDAO) super.getDao();
	}

	public static OpcionalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OpcionalRN.class);
	}
}

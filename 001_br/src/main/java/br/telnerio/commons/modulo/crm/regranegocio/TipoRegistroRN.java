/*
 * Business-rule class for TipoRegistro. It passes a new TipoRegistroCommonDAO to its common RN,
 * narrows getDao to that type, and fetches instances from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.TipoRegistroCommonDAO;
import br.telnerio.commons.domain.pojo.crm.TipoRegistro;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoRegistroCommonRN;

public class TipoRegistroRN extends TipoRegistroCommonRN {

	public TipoRegistroRN() {
		super(new TipoRegistroCommonDAO());
	}

	@Override
	protected TipoRegistroCommonDAO getDao() {
		return (TipoRegistroCommonDAO) super.getDao();
	}

	public static TipoRegistroRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoRegistroRN.class);
	}
}

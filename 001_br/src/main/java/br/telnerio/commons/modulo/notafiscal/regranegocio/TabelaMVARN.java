/*
 * Rule class for TabelaMVA with no logic of its own. It places a new TabelaMVACommonDAO under
 * TabelaMVACommonRN, returns it from getDao with that type and is obtained through
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.dao.TabelaMVACommonDAO;
import br.telnerio.commons.domain.pojo.TabelaMVA;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TabelaMVACommonRN;

public class TabelaMVARN extends TabelaMVACommonRN {

	public TabelaMVARN() {
		super(new TabelaMVACommonDAO());
	}

	@Override
	protected TabelaMVACommonDAO getDao() {
		return (TabelaMVACommonDAO) super.getDao();
	}

	public static TabelaMVARN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaMVARN.class);
	}
}

/*
 * Holiday business rule that builds its parent around a new FeriadoCommonDAO, narrows getDao to
 * that type, and obtains instances through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.dao.FeriadoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.Feriado;
import br.telnerio.commons.domain.regranegocio.FeriadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class FeriadoRN extends FeriadoCommonRN {

	public FeriadoRN() {
		super(new FeriadoCommonDAO());
	}

	@Override
	protected FeriadoCommonDAO getDao() {
		return (FeriadoCommonDAO) super.getDao();
	}

	public static FeriadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FeriadoRN.class);
	}
}

/*
 * Business rules for routes, built on RotaCommonRN with a RotaCommonDAO and obtained through
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.dao.RotaCommonDAO;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RotaCommonRN;

public class RotaRN extends RotaCommonRN {

	public RotaRN() {
		super(new RotaCommonDAO());
	}

	@Override
	protected RotaCommonDAO getDao() {
		// The cast matches the DAO type handed to super in the constructor.
		return (RotaCommonDAO) super.getDao();
	}

	public static RotaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RotaRN.class);
	}
}

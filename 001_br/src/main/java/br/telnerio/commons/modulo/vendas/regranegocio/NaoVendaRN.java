/*
 * Binds NaoVendaCommonRN to a new NaoVendaCommonDAO; callers get the instance through getInstance,
 * which asks PoolRegraNegocio for this class.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.domain.dao.NaoVendaCommonDAO;
import br.telnerio.commons.domain.pojo.NaoVenda;
import br.telnerio.commons.domain.regranegocio.NaoVendaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NaoVendaRN extends NaoVendaCommonRN {

	public NaoVendaRN() {
		super(new NaoVendaCommonDAO());
	}

	@Override
	protected NaoVendaCommonDAO getDao() {
		return (NaoVendaCommonDAO) super.getDao();
	}

	public static NaoVendaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NaoVendaRN.class);
	}
}

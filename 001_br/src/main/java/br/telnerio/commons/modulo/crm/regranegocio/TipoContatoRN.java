/*
 * Business-rule class for TipoContato. It wires a new TipoContatoCommonDAO into its common RN,
 * narrows getDao to that type, and obtains instances through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.dao.TipoContatoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.TipoContato;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoContatoCommonRN;

public class TipoContatoRN extends TipoContatoCommonRN {

	public TipoContatoRN() {
		super(new TipoContatoCommonDAO());
	}

	@Override
	protected TipoContatoCommonDAO getDao() {
		return (TipoContatoCommonDAO) super.getDao();
	}

	public static TipoContatoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoContatoRN.class);
	}
}

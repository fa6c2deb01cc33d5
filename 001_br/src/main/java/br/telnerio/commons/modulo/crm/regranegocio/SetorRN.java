/*
 * Business-rule class built on SetorCommonRN over the module's SetorDAO, with no getDao override;
 * instances come from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SetorCommonRN;
import br.telnerio.commons.modulo.crm.dao.SetorDAO;

public class SetorRN extends SetorCommonRN {

	public SetorRN() {
		super(new SetorDAO());
	}

	public static SetorRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SetorRN.class);
	}
}

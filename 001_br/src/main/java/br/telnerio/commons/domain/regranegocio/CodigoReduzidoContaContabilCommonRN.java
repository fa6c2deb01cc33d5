/*
 * Business rules for the reduced codes of ledger accounts, with all operations inherited from
 * AbstractRegraNegocio over CodigoReduzidoContaContabilCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CodigoReduzidoContaContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.CodigoReduzidoContaContabil;

public class CodigoReduzidoContaContabilCommonRN extends AbstractRegraNegocio<CodigoReduzidoContaContabil, CodigoReduzidoContaContabilCommonDAO> {

	public CodigoReduzidoContaContabilCommonRN() {
		super(new CodigoReduzidoContaContabilCommonDAO());
	}

	public CodigoReduzidoContaContabilCommonRN(CodigoReduzidoContaContabilCommonDAO dao) {
		super(dao);
	}

	/**
	 * The instance is obtained from PoolRegraNegocio by class.
	 */
	public static CodigoReduzidoContaContabilCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CodigoReduzidoContaContabilCommonRN.class);
	}
}

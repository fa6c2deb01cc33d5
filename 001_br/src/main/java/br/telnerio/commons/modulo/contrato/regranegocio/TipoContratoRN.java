/*
 * Business-rule class for contract types. It wires a new TipoContratoCommonDAO into its common RN,
 * narrows getDao to that type, and obtains instances from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.domain.dao.TipoContratoCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoContratoCommonRN;

public class TipoContratoRN extends TipoContratoCommonRN {

	public TipoContratoRN() {
		super(new TipoContratoCommonDAO());
	}

	@Override
	protected TipoContratoCommonDAO getDao() {
		return (TipoContratoCommonDAO) super.getDao();
	}

	public static TipoContratoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoContratoRN.class);
	}
}

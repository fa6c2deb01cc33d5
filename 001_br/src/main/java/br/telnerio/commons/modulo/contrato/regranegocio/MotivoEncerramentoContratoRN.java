/*
 * Business-rule class for contract-closing reasons built on its common RN. The constructor
 * supplies a new common DAO, getDao narrows the inherited DAO to that type, and getInstance
 * returns the object held by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.contrato.regranegocio;

import br.telnerio.commons.domain.dao.MotivoEncerramentoContratoCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.MotivoEncerramentoContrato;
import br.telnerio.commons.domain.regranegocio.MotivoEncerramentoContratoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MotivoEncerramentoContratoRN extends MotivoEncerramentoContratoCommonRN {

	public MotivoEncerramentoContratoRN() {
		super(new MotivoEncerramentoContratoCommonDAO());
	}

	@Override
	protected MotivoEncerramentoContratoCommonDAO getDao() {
		// Safe only because the constructor passes this exact DAO type.
		return (MotivoEncerramentoContratoCommonDAO) super.getDao();
	}

	public static MotivoEncerramentoContratoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoEncerramentoContratoRN.class);
	}
}

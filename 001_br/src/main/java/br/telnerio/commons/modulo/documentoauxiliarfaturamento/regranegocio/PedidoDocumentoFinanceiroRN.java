/*
 * Business rules for PedidoDocumentoFinanceiro, built on the common RN with a new common DAO and
 * handed out through the rule pool.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.domain.dao.PedidoDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.regranegocio.PedidoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class PedidoDocumentoFinanceiroRN extends PedidoDocumentoFinanceiroCommonRN {

	public PedidoDocumentoFinanceiroRN() {
		super(new PedidoDocumentoFinanceiroCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected PedidoDocumentoFinanceiroCommonDAO getDao() {
		return (PedidoDocumentoFinanceiroCommonDAO) super.getDao();
	}

	/**
	 * Looks the instance up by class in the shared PoolRegraNegocio.
	 */
	public static PedidoDocumentoFinanceiroRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoDocumentoFinanceiroRN.class);
	}
}

/*
 * Requisition-item rules that inherit all behavior from RequisicaoCompraItemCommonRN, bound to a
 * RequisicaoCompraItemCommonDAO.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.domain.dao.RequisicaoCompraItemCommonDAO;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoCompraItemCommonRN;

public class RequisicaoCompraItemRN extends RequisicaoCompraItemCommonRN {

	public RequisicaoCompraItemRN() {
		super(new RequisicaoCompraItemCommonDAO());
	}

	@Override
	protected RequisicaoCompraItemCommonDAO getDao() {
		// The cast holds because the constructor gives the parent this DAO type.
		return (RequisicaoCompraItemCommonDAO) super.getDao();
	}

	/**
	 * Pooled access keyed by this subclass rather than the common parent.
	 */
	public static RequisicaoCompraItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoCompraItemRN.class);
	}
}

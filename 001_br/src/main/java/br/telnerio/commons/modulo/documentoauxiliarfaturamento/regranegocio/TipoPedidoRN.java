/*
 * Business rules for TipoPedido, built on the common RN with a new common DAO and handed out
 * through the rule pool.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio;

import br.telnerio.commons.domain.dao.TipoPedidoCommonDAO;
import br.telnerio.commons.domain.pojo.TipoPedido;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoPedidoCommonRN;

public class TipoPedidoRN extends TipoPedidoCommonRN {

	public TipoPedidoRN() {
		super(new TipoPedidoCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected TipoPedidoCommonDAO getDao() {
		return (TipoPedidoCommonDAO) super.getDao();
	}

	public static TipoPedidoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoPedidoRN.class);
	}
}

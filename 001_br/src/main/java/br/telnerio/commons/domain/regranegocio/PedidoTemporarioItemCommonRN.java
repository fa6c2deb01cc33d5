/*
 * Binds the generic AbstractRegraNegocio rules to PedidoTemporarioItem and its DAO, with no
 * behaviour beyond the pooled instance accessor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PedidoTemporarioItemCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporarioItem;

public class PedidoTemporarioItemCommonRN extends AbstractRegraNegocio<PedidoTemporarioItem, PedidoTemporarioItemCommonDAO> {

	public PedidoTemporarioItemCommonRN() {
		this(new PedidoTemporarioItemCommonDAO());
	}

	public PedidoTemporarioItemCommonRN(PedidoTemporarioItemCommonDAO dao) {
		super(dao);
	}

	public static PedidoTemporarioItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoTemporarioItemCommonRN.class);
	}

}

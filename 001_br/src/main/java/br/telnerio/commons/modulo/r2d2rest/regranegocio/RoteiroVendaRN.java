/*
 * Business-rule layer for RoteiroVenda that forwards its two Entidade-based queries unchanged to
 * RoteiroVendaCommonDAO and obtains its instance from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.r2d2rest.regranegocio;

import br.telnerio.commons.domain.dao.RoteiroVendaCommonDAO;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.RoteiroVenda;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RoteiroVendaCommonRN;
import java.util.List;

public class RoteiroVendaRN extends RoteiroVendaCommonRN {

	public RoteiroVendaRN() {
		super(new RoteiroVendaCommonDAO());
	}

	@Override
	protected RoteiroVendaCommonDAO getDao() {
		return (RoteiroVendaCommonDAO) super.getDao();
	}

	/**
	 * Both lookups pass the Entidade straight to the DAO, which decides what records each one
	 * returns and how a null is handled.
	 */
	public List<RoteiroVenda> buscarTodosPorVendedor(Entidade vendedor) {
		return getDao().buscarTodosPorVendedor(vendedor);
	}

	public List<RoteiroVenda> buscarPorVendedor(Entidade vendedor) {
		return getDao().buscarPorVendedor(vendedor);
	}

	public static RoteiroVendaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RoteiroVendaRN.class);
	}
}

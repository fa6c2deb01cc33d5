/*
 * Business rules for HistoricoBloqueioCliente, built on the common RN with a new common DAO and
 * handed out through the rule pool.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.dao.HistoricoBloqueioClienteCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.HistoricoBloqueioCliente;
import br.telnerio.commons.domain.regranegocio.HistoricoBloqueioClienteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class HistoricoBloqueioClienteRN extends HistoricoBloqueioClienteCommonRN {

	public HistoricoBloqueioClienteRN() {
		super(new HistoricoBloqueioClienteCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected HistoricoBloqueioClienteCommonDAO getDao() {
		return (HistoricoBloqueioClienteCommonDAO) super.getDao();
	}

	public static HistoricoBloqueioClienteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HistoricoBloqueioClienteRN.class);
	}
}

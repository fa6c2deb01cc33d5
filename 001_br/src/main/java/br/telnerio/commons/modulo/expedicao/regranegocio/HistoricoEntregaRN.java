/*
 * Business rules for delivery history, built on HistoricoEntregaCommonRN with its common DAO and
 * obtained through PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.domain.dao.HistoricoEntregaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.HistoricoEntrega;
import br.telnerio.commons.domain.regranegocio.HistoricoEntregaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class HistoricoEntregaRN extends HistoricoEntregaCommonRN {

	public HistoricoEntregaRN() {
		super(new HistoricoEntregaCommonDAO());
	}

	@Override
	protected HistoricoEntregaCommonDAO getDao() {
		// The cast matches the DAO type handed to super in the constructor.
		return (HistoricoEntregaCommonDAO) super.getDao();
	}

	public static HistoricoEntregaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HistoricoEntregaRN.class);
	}
}

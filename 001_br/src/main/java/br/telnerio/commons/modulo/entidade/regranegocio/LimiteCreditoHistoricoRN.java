/*
 * Business rules for LimiteCreditoHistorico, built on the common RN with a new common DAO and
 * handed out through the rule pool.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.dao.LimiteCreditoHistoricoCommonDAO;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoHistorico;
import br.telnerio.commons.domain.regranegocio.LimiteCreditoHistoricoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class LimiteCreditoHistoricoRN extends LimiteCreditoHistoricoCommonRN {

	public LimiteCreditoHistoricoRN() {
		super(new LimiteCreditoHistoricoCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected LimiteCreditoHistoricoCommonDAO getDao() {
		return (LimiteCreditoHistoricoCommonDAO) super.getDao();
	}

	public static LimiteCreditoHistoricoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LimiteCreditoHistoricoRN.class);
	}
}

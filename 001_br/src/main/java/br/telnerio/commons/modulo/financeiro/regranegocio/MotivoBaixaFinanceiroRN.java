/*
 * Binds MotivoBaixaFinanceiroCommonRN to a MotivoBaixaFinanceiroCommonDAO created in the
 * constructor, and getDao hands that DAO back with its concrete type.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.dao.MotivoBaixaFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.MotivoBaixaFinanceiro;
import br.telnerio.commons.domain.regranegocio.MotivoBaixaFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class MotivoBaixaFinanceiroRN extends MotivoBaixaFinanceiroCommonRN {

	public MotivoBaixaFinanceiroRN() {
		super(new MotivoBaixaFinanceiroCommonDAO());
	}

	@Override
	protected MotivoBaixaFinanceiroCommonDAO getDao() {
		return (MotivoBaixaFinanceiroCommonDAO) super.getDao();
	}

	/**
	 * Looks the rule object up in PoolRegraNegocio by this class, so callers use getInstance
	 * rather than the constructor.
	 */
	public static MotivoBaixaFinanceiroRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoBaixaFinanceiroRN.class);
	}
}

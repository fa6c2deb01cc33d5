/*
 * Business rules for NegociacaoFinanceiro, built on NegociacaoFinanceiroCommonDAO: one constructor
 * creates its own DAO, the other takes one, and getInstance asks the shared pool instead.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.NegociacaoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;

public class NegociacaoFinanceiroCommonRN extends AbstractRegraNegocio<NegociacaoFinanceiro, NegociacaoFinanceiroCommonDAO> {

	public NegociacaoFinanceiroCommonRN() {
		super(new NegociacaoFinanceiroCommonDAO());
	}

	public NegociacaoFinanceiroCommonRN(NegociacaoFinanceiroCommonDAO dao) {
		super(dao);
	}

	public static NegociacaoFinanceiroCommonRN getInstance() {
		// The pool is keyed by this class, so callers get the instance PoolRegraNegocio holds
		// rather than a new one.
		return PoolRegraNegocio.getInstance().getRegraNegocio(NegociacaoFinanceiroCommonRN.class);
	}
}

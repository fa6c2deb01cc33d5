/*
 * Business rules for DevolucaoBaixaFinanceiro records. The constructors choose a new DAO or the
 * caller's, and getInstance asks PoolRegraNegocio for the instance; every other operation comes
 * from AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DevolucaoBaixaFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.DevolucaoBaixaFinanceiro;

public class DevolucaoBaixaFinanceiroCommonRN extends AbstractRegraNegocio<DevolucaoBaixaFinanceiro, DevolucaoBaixaFinanceiroCommonDAO> {

	public DevolucaoBaixaFinanceiroCommonRN() {
		super(new DevolucaoBaixaFinanceiroCommonDAO());
	}

	public DevolucaoBaixaFinanceiroCommonRN(DevolucaoBaixaFinanceiroCommonDAO dao) {
		super(dao);
	}

	public static DevolucaoBaixaFinanceiroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoBaixaFinanceiroCommonRN.class);
	}
}

/*
 * Business rules for DescontoDocumentoFinanceiro records. The two constructors choose the DAO, a
 * new one or the caller's, and getInstance asks PoolRegraNegocio for the instance; every other
 * operation comes from AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.DescontoDocumentoFinanceiroCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;

public class DescontoDocumentoFinanceiroCommonRN extends AbstractRegraNegocio<DescontoDocumentoFinanceiro, DescontoDocumentoFinanceiroCommonDAO> {

	public DescontoDocumentoFinanceiroCommonRN() {
		super(new DescontoDocumentoFinanceiroCommonDAO());
	}

	public DescontoDocumentoFinanceiroCommonRN(DescontoDocumentoFinanceiroCommonDAO dao) {
		super(dao);
	}

	public static DescontoDocumentoFinanceiroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DescontoDocumentoFinanceiroCommonRN.class);
	}
}

/*
 * Business rule for daily totals by means of payment. It holds a
 * TotalDiarioMeiosPagamentoCommonDAO, either created here or passed in, and callers reach a shared
 * instance through getInstance from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.TotalDiarioMeiosPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TotalDiarioMeiosPagamento;

public class TotalDiarioMeiosPagamentoCommonRN extends AbstractRegraNegocio<TotalDiarioMeiosPagamento, TotalDiarioMeiosPagamentoCommonDAO> {

	public TotalDiarioMeiosPagamentoCommonRN() {
		super(new TotalDiarioMeiosPagamentoCommonDAO());
	}

	public TotalDiarioMeiosPagamentoCommonRN(TotalDiarioMeiosPagamentoCommonDAO dao) {
		super(dao);
	}

	public static TotalDiarioMeiosPagamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TotalDiarioMeiosPagamentoCommonRN.class);
	}
}

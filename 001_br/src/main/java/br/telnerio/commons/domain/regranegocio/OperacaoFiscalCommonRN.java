/*
 * Business rules for OperacaoFiscal records, handing data access to an OperacaoFiscalCommonDAO
 * through the inherited base class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OperacaoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;

public class OperacaoFiscalCommonRN extends AbstractRegraNegocio<OperacaoFiscal, OperacaoFiscalCommonDAO> {

	public OperacaoFiscalCommonRN() {
		super(new OperacaoFiscalCommonDAO());
	}

	/**
	 * Uses the caller's DAO instead of building a new one.
	 */
	public OperacaoFiscalCommonRN(OperacaoFiscalCommonDAO dao) {
		super(dao);
	}

	/**
	 * Fetches the instance from PoolRegraNegocio rather than constructing one.
	 */
	public static OperacaoFiscalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OperacaoFiscalCommonRN.class);
	}
}

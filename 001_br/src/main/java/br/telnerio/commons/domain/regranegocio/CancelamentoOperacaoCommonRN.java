/*
 * Business rules for operation cancellations (CancelamentoOperacao). It adds nothing to the
 * operations inherited from AbstractRegraNegocio over its DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CancelamentoOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.CancelamentoOperacao;

public class CancelamentoOperacaoCommonRN extends AbstractRegraNegocio<CancelamentoOperacao, CancelamentoOperacaoCommonDAO> {

	public CancelamentoOperacaoCommonRN() {
		super(new CancelamentoOperacaoCommonDAO());
	}

	public CancelamentoOperacaoCommonRN(CancelamentoOperacaoCommonDAO dao) {
		super(dao);
	}

	/**
	 * The instance comes from PoolRegraNegocio, looked up by class.
	 */
	public static CancelamentoOperacaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CancelamentoOperacaoCommonRN.class);
	}
}

/*
 * Rules for ExcecaoProcessamentoRetorno records, layered on ExcecaoProcessamentoRetornoCommonRN
 * with wiring only: a new ExcecaoProcessamentoRetornoCommonDAO for the base, getDao narrowed to
 * that class, and getInstance served by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cobrancaescritural.regranegocio;

import br.telnerio.commons.domain.dao.ExcecaoProcessamentoRetornoCommonDAO;
import br.telnerio.commons.domain.pojo.cobrancaescritural.ExcecaoProcessamentoRetorno;
import br.telnerio.commons.domain.regranegocio.ExcecaoProcessamentoRetornoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ExcecaoProcessamentoRetornoRN extends ExcecaoProcessamentoRetornoCommonRN {

	public ExcecaoProcessamentoRetornoRN() {
		super(new ExcecaoProcessamentoRetornoCommonDAO());
	}

	@Override
	protected ExcecaoProcessamentoRetornoCommonDAO getDao() {
		return (ExcecaoProcessamentoRetornoCommonDAO) super.getDao();
	}

	public static ExcecaoProcessamentoRetornoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ExcecaoProcessamentoRetornoRN.class);
	}
}

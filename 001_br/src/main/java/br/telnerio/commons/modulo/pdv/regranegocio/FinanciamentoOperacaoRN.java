/*
 * Business-rule object for FinanciamentoOperacao records: FinanciamentoOperacaoCommonRN behaviour
 * over a FinanciamentoOperacaoCommonDAO created per instance, with getDao narrowed by cast and the
 * instance obtained from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.FinanciamentoOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;
import br.telnerio.commons.domain.regranegocio.FinanciamentoOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class FinanciamentoOperacaoRN extends FinanciamentoOperacaoCommonRN {

	public FinanciamentoOperacaoRN() {
		super(new FinanciamentoOperacaoCommonDAO());
	}

	@Override
	protected FinanciamentoOperacaoCommonDAO getDao() {
		return (FinanciamentoOperacaoCommonDAO) super.getDao();
	}

	public static FinanciamentoOperacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FinanciamentoOperacaoRN.class);
	}
}

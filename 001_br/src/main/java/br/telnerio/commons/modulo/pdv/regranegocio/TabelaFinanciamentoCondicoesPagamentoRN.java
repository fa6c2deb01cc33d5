/*
 * Business-rule object for the payment conditions of financing tables:
 * TabelaFinanciamentoCondicoesPagamentoCommonRN behaviour over its common DAO, with getDao
 * narrowed by cast and a PoolRegraNegocio accessor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.TabelaFinanciamentoCondicoesPagamentoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoCondicoesPagamento;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TabelaFinanciamentoCondicoesPagamentoCommonRN;

public class TabelaFinanciamentoCondicoesPagamentoRN extends TabelaFinanciamentoCondicoesPagamentoCommonRN {

	public TabelaFinanciamentoCondicoesPagamentoRN() {
		super(new TabelaFinanciamentoCondicoesPagamentoCommonDAO());
	}

	@Override
	protected TabelaFinanciamentoCondicoesPagamentoCommonDAO getDao() {
		// Throws ClassCastException if the parent holds a DAO of another type.
		return (TabelaFinanciamentoCondicoesPagamentoCommonDAO) super.getDao();
	}

	public static TabelaFinanciamentoCondicoesPagamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaFinanciamentoCondicoesPagamentoRN.class);
	}
}

/*
 * Business-rule object for financing tables: TabelaFinanciamentoCommonRN behaviour over a
 * TabelaFinanciamentoCommonDAO built per instance, with getDao narrowed and a PoolRegraNegocio
 * accessor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.TabelaFinanciamentoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TabelaFinanciamentoCommonRN;

public class TabelaFinanciamentoRN extends TabelaFinanciamentoCommonRN {

	public TabelaFinanciamentoRN() {
		super(new TabelaFinanciamentoCommonDAO());
	}

	@Override
	protected TabelaFinanciamentoCommonDAO getDao() {
		return (TabelaFinanciamentoCommonDAO) super.getDao();
	}

	public static TabelaFinanciamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaFinanciamentoRN.class);
	}
}

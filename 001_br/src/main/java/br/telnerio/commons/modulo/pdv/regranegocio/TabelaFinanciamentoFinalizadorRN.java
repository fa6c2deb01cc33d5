/*
 * Business-rule object for the finalizers of financing tables:
 * TabelaFinanciamentoFinalizadorCommonRN behaviour over its common DAO, created per instance, with
 * getDao narrowed by cast and a PoolRegraNegocio accessor.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.dao.TabelaFinanciamentoFinalizadorCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoFinalizador;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TabelaFinanciamentoFinalizadorCommonRN;

public class TabelaFinanciamentoFinalizadorRN extends TabelaFinanciamentoFinalizadorCommonRN {

	public TabelaFinanciamentoFinalizadorRN() {
		super(new TabelaFinanciamentoFinalizadorCommonDAO());
	}

	@Override
	protected TabelaFinanciamentoFinalizadorCommonDAO getDao() {
		return (TabelaFinanciamentoFinalizadorCommonDAO) super.getDao();
	}

	public static TabelaFinanciamentoFinalizadorRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaFinanciamentoFinalizadorRN.class);
	}
}

/*
 * Business rules for the origins of financial events, on top of the common class. Deletion by
 * financial id goes straight to EventoFinanceiroOrigemDAO, and the pooled instance comes from
 * PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.EventoFinanceiroOrigemDAO;

public class EventoFinanceiroOrigemRN extends EventoFinanceiroOrigemCommonRN {

	public EventoFinanceiroOrigemRN() {
		super(new EventoFinanceiroOrigemDAO());
	}

	public static EventoFinanceiroOrigemRN getInstance() {
		return (EventoFinanceiroOrigemRN) PoolRegraNegocio.getInstance().getRegraNegocio(EventoFinanceiroOrigemRN.class);
	}

	public void excluirPorIdFinanceiro(Sessao sessao, Long idFinanceiro) {
		getDao().excluirPorIdFinanceiro(sessao, idFinanceiro);
	}

	/**
	 * Narrows the inherited DAO so excluirPorIdFinanceiro can reach the DAO method without a cast.
	 */
	public EventoFinanceiroOrigemDAO getDao() {
		return (EventoFinanceiroOrigemDAO) super.getDao();
	}
	
}

/*
 * Same wiring as NegociacaoFinanceiroDestinoRN, applied to NegociacaoFinanceiroOrigemCommonRN: the
 * constructor passes a fresh NegociacaoFinanceiroOrigemCommonDAO, getDao narrows it back, and
 * getInstance asks PoolRegraNegocio for this class.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.dao.NegociacaoFinanceiroOrigemCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroOrigem;
import br.telnerio.commons.domain.regranegocio.NegociacaoFinanceiroOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NegociacaoFinanceiroOrigemRN extends NegociacaoFinanceiroOrigemCommonRN {

	public NegociacaoFinanceiroOrigemRN() {
		super(new NegociacaoFinanceiroOrigemCommonDAO());
	}

	@Override
	protected NegociacaoFinanceiroOrigemCommonDAO getDao() {
		return (NegociacaoFinanceiroOrigemCommonDAO) super.getDao();
	}

	/**
	 * Obtains the object from PoolRegraNegocio, keyed by this class, instead of building one with
	 * new.
	 */
	public static NegociacaoFinanceiroOrigemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NegociacaoFinanceiroOrigemRN.class);
	}
}

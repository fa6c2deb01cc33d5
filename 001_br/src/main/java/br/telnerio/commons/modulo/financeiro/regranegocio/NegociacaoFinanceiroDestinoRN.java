/*
 * Supplies NegociacaoFinanceiroDestinoCommonRN with a new NegociacaoFinanceiroDestinoCommonDAO;
 * the inherited logic runs on that DAO, and getInstance returns the object PoolRegraNegocio gives
 * for this class.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.dao.NegociacaoFinanceiroDestinoCommonDAO;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroDestino;
import br.telnerio.commons.domain.regranegocio.NegociacaoFinanceiroDestinoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class NegociacaoFinanceiroDestinoRN extends NegociacaoFinanceiroDestinoCommonRN {

	public NegociacaoFinanceiroDestinoRN() {
		super(new NegociacaoFinanceiroDestinoCommonDAO());
	}

	/**
	 * Narrows the inherited DAO to the type passed in the constructor, so the cast matches what
	 * was handed to super.
	 */
	@Override
	protected NegociacaoFinanceiroDestinoCommonDAO getDao() {
		return (NegociacaoFinanceiroDestinoCommonDAO) super.getDao();
	}

	public static NegociacaoFinanceiroDestinoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NegociacaoFinanceiroDestinoRN.class);
	}
}

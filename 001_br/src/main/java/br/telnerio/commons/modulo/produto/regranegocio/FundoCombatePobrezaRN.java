/*
 * Handles FundoCombatePobreza rules on FundoCombatePobrezaCommonRN with a
 * FundoCombatePobrezaCommonDAO. It adds only a typed DAO getter and access to the pooled instance.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.dao.FundoCombatePobrezaCommonDAO;
import br.telnerio.commons.domain.pojo.FundoCombatePobreza;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class FundoCombatePobrezaRN extends FundoCombatePobrezaCommonRN {

	public FundoCombatePobrezaRN() {
		super(new FundoCombatePobrezaCommonDAO());
	}

	/**
	 * The cast holds while the inherited getter returns the DAO given to the constructor.
	 */
	@Override
	protected FundoCombatePobrezaCommonDAO getDao() {
		return (FundoCombatePobrezaCommonDAO) super.getDao();
	}

	public static FundoCombatePobrezaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FundoCombatePobrezaRN.class);
	}
}

/*
 * Business rules for Prioridade on PrioridadeCommonRN with a new PrioridadeCommonDAO; getDao
 * narrows the inherited DAO, and getInstance reads from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.dao.PrioridadeCommonDAO;
import br.telnerio.commons.domain.pojo.Prioridade;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PrioridadeCommonRN;

public class PrioridadeRN extends PrioridadeCommonRN {

	public PrioridadeRN() {
		super(new PrioridadeCommonDAO());
	}

	@Override
	protected PrioridadeCommonDAO getDao() {
		return (PrioridadeCommonDAO) super.getDao();
	}

	public static PrioridadeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PrioridadeRN.class);
	}

	/**
	 * getIsntance returns exactly what getInstance returns.
	 */
	public static PrioridadeRN getIsntance() {
		return getInstance();
	}
}

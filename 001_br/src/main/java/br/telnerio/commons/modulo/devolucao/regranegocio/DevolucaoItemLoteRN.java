/*
 * Business rules for DevolucaoItemLote, built on the common RN with a new
 * DevolucaoItemLoteCommonDAO and handed out through the rule pool.
 */
package br.telnerio.commons.modulo.devolucao.regranegocio;

import br.telnerio.commons.domain.dao.DevolucaoItemLoteCommonDAO;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;
import br.telnerio.commons.domain.regranegocio.DevolucaoItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class DevolucaoItemLoteRN extends DevolucaoItemLoteCommonRN {

	public DevolucaoItemLoteRN() {
		super(new DevolucaoItemLoteCommonDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly this DAO type.
	 */
	@Override
	protected DevolucaoItemLoteCommonDAO getDao() {
		return (DevolucaoItemLoteCommonDAO) super.getDao();
	}

	/**
	 * Looks the instance up by class in the shared PoolRegraNegocio.
	 */
	public static DevolucaoItemLoteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DevolucaoItemLoteRN.class);
	}
}

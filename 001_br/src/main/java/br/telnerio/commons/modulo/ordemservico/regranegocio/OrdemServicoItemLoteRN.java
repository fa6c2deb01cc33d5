/*
 * Business rules for OrdemServicoItemLote on top of OrdemServicoItemLoteCommonRN with a new
 * OrdemServicoItemLoteCommonDAO. getDao narrows the inherited DAO to that type, and getInstance
 * returns the object held by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.dao.OrdemServicoItemLoteCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoItemLote;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OrdemServicoItemLoteRN extends OrdemServicoItemLoteCommonRN {

	public OrdemServicoItemLoteRN() {
		super(new OrdemServicoItemLoteCommonDAO());
	}

	@Override
	protected OrdemServicoItemLoteCommonDAO getDao() {
		return (OrdemServicoItemLoteCommonDAO) super.getDao();
	}

	public static OrdemServicoItemLoteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoItemLoteRN.class);
	}
}

/*
 * Business rules for OrdemServicoItemNumeroSerie on top of OrdemServicoItemNumeroSerieCommonRN
 * with a new OrdemServicoItemNumeroSerieCommonDAO. getDao narrows the inherited DAO to the type
 * passed to super, and getInstance returns the object held by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.dao.OrdemServicoItemNumeroSerieCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoItemNumeroSerie;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemNumeroSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OrdemServicoItemNumeroSerieRN extends OrdemServicoItemNumeroSerieCommonRN {

	public OrdemServicoItemNumeroSerieRN() {
		super(new OrdemServicoItemNumeroSerieCommonDAO());
	}

	@Override
	protected OrdemServicoItemNumeroSerieCommonDAO getDao() {
		return (OrdemServicoItemNumeroSerieCommonDAO) super.getDao();
	}

	public static OrdemServicoItemNumeroSerieRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoItemNumeroSerieRN.class);
	}
}

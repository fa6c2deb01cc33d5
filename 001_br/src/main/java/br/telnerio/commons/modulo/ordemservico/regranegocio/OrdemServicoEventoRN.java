package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.domain.dao.OrdemServicoEventoCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class OrdemServicoEventoRN extends AbstractRegraNegocio<OrdemServicoEvento, OrdemServicoEventoCommonDAO> {

	public OrdemServicoEventoRN() {
		super(new OrdemServicoEventoCommonDAO());
	}

	@Override
	protected OrdemServicoEventoCommonDAO getDao() {
		return (OrdemServicoEventoCommonDAO) super.getDao();
	}

	public static OrdemServicoEventoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoEventoRN.class);
	}
}

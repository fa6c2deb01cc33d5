package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.evlarix.dao.DisponibilidadeVendaDAO;
import java.util.List;

public class DisponibilidadeVendaRN extends AbstractRegraNegocio<DisponibilidadeVenda, DisponibilidadeVendaDAO> {

	public DisponibilidadeVendaRN() {
		super(new DisponibilidadeVendaDAO());
	}

	@Override
	protected DisponibilidadeVendaDAO getDao() {
		return (DisponibilidadeVendaDAO) super.getDao();
	}

	public List<DisponibilidadeVenda> buscarListaAtivas() {
		return getDao().buscarListaAtivas();
	}

	public static DisponibilidadeVendaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(DisponibilidadeVendaRN.class);
	}
}

/*
 * Scheduling business-rule class that hands a new AgendamentoCommonDAO to its common superclass,
 * narrows getDao to that type, and is fetched by class through PoolRegraNegocio in getInstance.
 */
package br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio;

import br.telnerio.commons.domain.dao.AgendamentoCommonDAO;
import br.telnerio.commons.domain.regranegocio.AgendamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class AgendamentoRN extends AgendamentoCommonRN {

	public AgendamentoRN() {
		super(new AgendamentoCommonDAO());
	}

	@Override
	protected AgendamentoCommonDAO getDao() {
		return (AgendamentoCommonDAO) super.getDao();
	}

	public static AgendamentoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AgendamentoRN.class);
	}
}

/*
 * Business rules for average-cost calculation schedules, with every operation inherited from
 * AgendamentoCommonRN and run over CalculoCustoMedioAgendamentoCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CalculoCustoMedioAgendamentoCommonDAO;
import br.telnerio.commons.domain.pojo.CalculoCustoMedioAgendamento;

public class CalculoCustoMedioAgendamentoCommonRN extends AgendamentoCommonRN<CalculoCustoMedioAgendamento, CalculoCustoMedioAgendamentoCommonDAO> {

	public CalculoCustoMedioAgendamentoCommonRN() {
		super(new CalculoCustoMedioAgendamentoCommonDAO());
	}

	public CalculoCustoMedioAgendamentoCommonRN(CalculoCustoMedioAgendamentoCommonDAO dao) {
		super(dao);
	}

	/**
	 * Callers obtain the instance that PoolRegraNegocio holds for this class rather than building
	 * one.
	 */
	public static CalculoCustoMedioAgendamentoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CalculoCustoMedioAgendamentoCommonRN.class);
	}
}

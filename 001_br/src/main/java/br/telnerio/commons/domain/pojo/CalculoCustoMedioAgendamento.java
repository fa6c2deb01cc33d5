package br.telnerio.commons.domain.pojo;


/**
 * Scheduled recalculation of the average cost; the schedule data come from Agendamento.
 */
public class CalculoCustoMedioAgendamento extends Agendamento {

	public static final long serialVersionUID = 1L;

}

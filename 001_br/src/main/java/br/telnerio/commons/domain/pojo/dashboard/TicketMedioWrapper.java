/*
 * Dashboard wrapper with today's and period average-ticket values plus a list of distribution
 * records.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.pojo.RegistroDistribuicaoDashBoardWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the generic base as a raw type, so dataResumo is inherited but the key type is left
 * unchecked.
 */
public class TicketMedioWrapper extends AbstractDashboardWrapper {

	/**
	 * Never replaced; getRegistros exposes this same mutable list, and addRegistro appends with no
	 * checks.
	 */
	private List<RegistroDistribuicaoDashBoardWrapper> registros = new ArrayList<>();
	private BigDecimal ticketMedioHoje;
	private BigDecimal ticketMedioPeriodo;

	public List<RegistroDistribuicaoDashBoardWrapper> getRegistros() {
		return registros;
	}

	public void addRegistro(RegistroDistribuicaoDashBoardWrapper wrapper){
		this.registros.add(wrapper);
	}

	public BigDecimal getTicketMedioHoje() {
		return ticketMedioHoje;
	}

	public void setTicketMedioHoje(BigDecimal ticketMedioHoje) {
		this.ticketMedioHoje = ticketMedioHoje;
	}

	public BigDecimal getTicketMedioPeriodo() {
		return ticketMedioPeriodo;
	}

	public void setTicketMedioPeriodo(BigDecimal ticketMedioPeriodo) {
		this.ticketMedioPeriodo = ticketMedioPeriodo;
	}
}

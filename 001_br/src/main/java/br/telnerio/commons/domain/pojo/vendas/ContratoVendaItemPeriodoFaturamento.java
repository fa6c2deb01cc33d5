/*
 * Holds a start and end date for a billing period and a flag, with an id reached through the
 * accessors that AbstractPojo declares; it has no logic of its own.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;

public class ContratoVendaItemPeriodoFaturamento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataFinal;
	private LocalDate dataInicial;
	/**
	 * A primitive boolean, so a new instance starts as false and the flag can never be null,
	 * unlike the two dates.
	 */
	private boolean ignoraPeriodoInicialFinal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public boolean isIgnoraPeriodoInicialFinal() {
		return ignoraPeriodoInicialFinal;
	}

	public void setIgnoraPeriodoInicialFinal(boolean ignoraPeriodoInicialFinal) {
		this.ignoraPeriodoInicialFinal = ignoraPeriodoInicialFinal;
	}
}

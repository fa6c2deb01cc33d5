/*
 * Per-hour point-of-sale accumulator with a LocalDateTime key. Values are summed and coupons
 * counted across calls on one instance, so it is meant to be filled incrementally.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.wrapper.AbstractWrapper;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class PdvPorHoraWidgetWrapper extends AbstractWrapper<LocalDateTime> {

	private int hora;
	/**
	 * Starts at ZERO so the first somarValorTotal can add to it; passing null to that method
	 * throws NullPointerException from BigDecimal.add. Adding 10.50 and then 4.50 leaves 15.00.
	 */
	private BigDecimal valor = BigDecimal.ZERO;
	private int qtdCupons;

	public PdvPorHoraWidgetWrapper(int hora) {
		super();
		this.hora = hora;
	}

	public void incrementarQtdCupons() {
		this.qtdCupons += 1;
	}

	public void somarValorTotal(BigDecimal valorTotal) {
		this.valor = this.valor.add(valorTotal);
	}

	public int getHora() {
		return hora;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public int getQtdCupons() {
		return qtdCupons;
	}
}

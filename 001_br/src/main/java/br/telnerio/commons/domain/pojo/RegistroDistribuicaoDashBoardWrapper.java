/*
 * A dashboard row holding a date, an origin description and up to three series values. The
 * constructor fixes everything except agrupador. Only valorSerie2 and agrupador can change
 * afterwards.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.wrapper.AbstractWrapper;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RegistroDistribuicaoDashBoardWrapper extends AbstractWrapper<Long> {

	private LocalDate data;
	private String descricaoOrigem;
	/**
	 * This field isn't set by the constructor, so it stays null until setAgrupador is called.
	 */
	private String agrupador;
	private BigDecimal valorSerie1;
	private BigDecimal valorSerie2;
	private BigDecimal valorSerie3;

	public RegistroDistribuicaoDashBoardWrapper(LocalDate data, String descricaoOrigem, BigDecimal valorSerie1, BigDecimal valorSerie2,
			BigDecimal valorSerie3) {
		super();
		this.data = data;
		this.descricaoOrigem = descricaoOrigem;
		this.valorSerie1 = valorSerie1;
		this.valorSerie2 = valorSerie2;
		this.valorSerie3 = valorSerie3;
	}

	public BigDecimal getValorSerie1() {
		return valorSerie1;
	}

	public BigDecimal getValorSerie2() {
		return valorSerie2;
	}

	public BigDecimal getValorSerie3() {
		return valorSerie3;
	}

	public LocalDate getData() {
		return data;
	}

	public String getDescricaoOrigem() {
		return descricaoOrigem;
	}

	/**
	 * valorSerie2 is the only series value that can be replaced after construction.
	 */
	public void setValorSerie2(BigDecimal valorSerie2) {
		this.valorSerie2 = valorSerie2;
	}

	public String getAgrupador() {
		return agrupador;
	}

	public void setAgrupador(String agrupador) {
		this.agrupador = agrupador;
	}

}

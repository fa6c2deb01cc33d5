/*
 * Holds a TipoApuracao and a carried-over credit balance for an ICMS sub-calculation, with a Long
 * id; no balance arithmetic happens here.
 */
package br.telnerio.commons.domain.pojo.sped;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import java.math.BigDecimal;

public class SubApuracaoIcms extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Null until set; to test a balance for zero use compareTo, since BigDecimal.ZERO.equals(new
	 * BigDecimal("0.00")) is false.
	 */
	private BigDecimal saldoCredorPeriodoAnterior;
	private TipoApuracao tipoApuracao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getSaldoCredorPeriodoAnterior() {
		return saldoCredorPeriodoAnterior;
	}

	public void setSaldoCredorPeriodoAnterior(BigDecimal saldoCredorPeriodoAnterior) {
		this.saldoCredorPeriodoAnterior = saldoCredorPeriodoAnterior;
	}

	public TipoApuracao getTipoApuracao() {
		return tipoApuracao;
	}

	public void setTipoApuracao(TipoApuracao tipoApuracao) {
		this.tipoApuracao = tipoApuracao;
	}
}

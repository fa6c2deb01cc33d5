package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Mutable holder for a boleto discount: a tipo code, an amount and an expiry date. tipo is a bare
 * Integer with no enum here, and setters store values unchecked, so any field may be null.
 */
public class DescontoBB {

	private Integer tipo;
	private BigDecimal valor;
	private LocalDate dataExpiracao;

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getDataExpiracao() {
		return dataExpiracao;
	}

	public void setDataExpiracao(LocalDate dataExpiracao) {
		this.dataExpiracao = dataExpiracao;
	}
}

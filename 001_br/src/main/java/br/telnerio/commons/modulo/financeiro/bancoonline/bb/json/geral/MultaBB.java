package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Mutable holder shaped like DescontoBB: a bare Integer tipo, a BigDecimal valor and a LocalDate
 * data, all stored unchecked and null until set.
 */
public class MultaBB {

	private Integer tipo;
	private BigDecimal valor;
	private LocalDate data;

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

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}
}

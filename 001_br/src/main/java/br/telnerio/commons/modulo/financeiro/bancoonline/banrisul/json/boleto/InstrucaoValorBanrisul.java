/*
 * Holds one value-based instruction: an Integer code plus amount, rate and date fields.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import java.math.BigDecimal;
import java.time.LocalDate;

public class InstrucaoValorBanrisul {

	private BigDecimal valor;
	/**
	 * taxa and valor are separate BigDecimal fields; nothing here derives one from the other.
	 */
	private BigDecimal taxa;
	private Integer codigo;
	private LocalDate data;

	public InstrucaoValorBanrisul() {
	}

	/**
	 * Sets only codigo; valor, taxa and data stay null until their setters are called.
	 */
	public InstrucaoValorBanrisul(Integer codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getTaxa() {
		return taxa;
	}

	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}
}

/*
 * Jackson-mapped holder for the invoice number and its three amounts, with no behaviour besides
 * the accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.math.BigDecimal;

/**
 * Invoice data of the NF-e billing (fat): number and original, discount and net values.
 */
public class FaturaNFE {

	@JsonProperty("nFat")
	private String numero;
	@JsonProperty("vOrig")
	private BigDecimal valorOriginal;
	@JsonProperty("vDesc")
	private BigDecimal valorDesconto;
	/**
	 * The net value is stored as given and never derived: with vOrig 100.00 and vDesc 10.00,
	 * nothing here sets or checks vLiq as 90.00.
	 */
	@JsonProperty("vLiq")
	private BigDecimal valorLiquido;

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public BigDecimal getValorOriginal() {
		return valorOriginal;
	}

	public void setValorOriginal(BigDecimal valorOriginal) {
		this.valorOriginal = valorOriginal;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}
}

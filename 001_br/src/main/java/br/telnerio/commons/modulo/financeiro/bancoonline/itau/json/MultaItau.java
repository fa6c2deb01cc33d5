/*
 * Jackson-bound penalty settings: a type code, a LocalDate and a BigDecimal amount under
 * snake_case keys.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class MultaItau {
	
	/**
	 * This type code is a String, whereas JurosItau keeps its type code as an int.
	 */
	@JsonProperty("codigo_tipo_multa")
	public String codigoTipoMulta;
	
	@JsonProperty("data_multa")
	public LocalDate dataMulta;
	
	@JsonProperty("valor_multa")
	public BigDecimal valorMulta;

	public String getCodigoTipoMulta() {
		return codigoTipoMulta;
	}

	public void setCodigoTipoMulta(String codigoTipoMulta) {
		this.codigoTipoMulta = codigoTipoMulta;
	}

	public LocalDate getDataMulta() {
		return dataMulta;
	}

	public void setDataMulta(LocalDate dataMulta) {
		this.dataMulta = dataMulta;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal valorMulta) {
		this.valorMulta = valorMulta;
	}

}

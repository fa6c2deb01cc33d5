package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Adds available and total credit amounts to the fields of ClienteMercosEcommerce, so one client
 * payload can carry both under limite_credito_disponivel and limite_credito_total.
 */
public class EnviarClienteMercosEcommerce extends ClienteMercosEcommerce {

	/**
	 * NON_NULL on both amounts omits these keys, instead of writing null, when the caller leaves
	 * them unset.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("limite_credito_disponivel")
	private BigDecimal limiteCreditoDisponivel;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("limite_credito_total")
	private BigDecimal limiteCreditoTotal;

	public EnviarClienteMercosEcommerce() {
	}

	public BigDecimal getLimiteCreditoDisponivel() {
		return limiteCreditoDisponivel;
	}

	public void setLimiteCreditoDisponivel(final BigDecimal limiteCreditoDisponivel) {
		this.limiteCreditoDisponivel = limiteCreditoDisponivel;
	}

	public BigDecimal getLimiteCreditoTotal() {
		return limiteCreditoTotal;
	}

	public void setLimiteCreditoTotal(final BigDecimal limiteCreditoTotal) {
		this.limiteCreditoTotal = limiteCreditoTotal;
	}

}

/*
 * Holds a boolean flag and a day count read from JSON. Both are primitives, so absent keys read as
 * false and 0.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NegativacaoItau {

	/**
	 * Bound by its field name; the getter uses the is prefix.
	 */
	public boolean negativacao;
	
	@JsonProperty("quantidade_dias_negativacao")
	public int quantidadeDiasNegativacao;

	public boolean isNegativacao() {
		return negativacao;
	}

	public void setNegativacao(boolean negativacao) {
		this.negativacao = negativacao;
	}

	public int getQuantidadeDiasNegativacao() {
		return quantidadeDiasNegativacao;
	}

	public void setQuantidadeDiasNegativacao(int quantidadeDiasNegativacao) {
		this.quantidadeDiasNegativacao = quantidadeDiasNegativacao;
	}

}

/*
 * Plain holder for a JSON rate-limit reply: Jackson fills the two integers from the snake_case
 * keys named in the annotations, and callers read them through the getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ThrottlingMercos {
	
	/**
	 * Boxed Integer, so a reply without this key leaves the field null rather than 0, and callers
	 * must check before unboxing.
	 */
	@JsonProperty("tempo_ate_permitir_novamente")
	private Integer tempo_ate_permitir_novamente;
	
	@JsonProperty("limite_de_requisicoes")
	private Integer limite_de_requisicoes;

	public Integer getTempo_ate_permitir_novamente() {
		return tempo_ate_permitir_novamente;
	}

	public void setTempo_ate_permitir_novamente(final Integer tempo_ate_permitir_novamente) {
		this.tempo_ate_permitir_novamente = tempo_ate_permitir_novamente;
	}

	public Integer getLimite_de_requisicoes() {
		return limite_de_requisicoes;
	}

	public void setLimite_de_requisicoes(final Integer limite_de_requisicoes) {
		this.limite_de_requisicoes = limite_de_requisicoes;
	}

}

/*
 * Binds the JSON property name to the field nome through @JsonProperty, with no other logic.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A wallet the Shipay account accepts.
 */
public class CarteiraShipay {

	@JsonProperty("name")
	private String nome;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}

/*
 * Holds the buyer sent to Shipay, each field renamed in JSON by @JsonProperty; values are plain
 * strings, with no validation or formatting.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Buyer of a Shipay order.
 */
public class CompradorShipay {

	@JsonProperty("name")
	private String nome;
	/**
	 * The JSON key is cpf_cnpj, so a CNPJ can be stored here as well as a CPF.
	 */
	@JsonProperty("cpf_cnpj")
	private String cpf;
	@JsonProperty("email")
	private String email;
	@JsonProperty("phone")
	private String fone;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}
}

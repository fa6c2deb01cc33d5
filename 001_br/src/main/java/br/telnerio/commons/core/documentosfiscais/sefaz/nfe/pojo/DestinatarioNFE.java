/*
 * Plain Jackson-mapped holder for the recipient of the NF-e, with the address as a nested
 * EnderecoNFE object under enderDest. Each field carries the JSON key it is read from and written
 * to. There is no validation, so whatever the JSON holds is stored as is.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Recipient of the NF-e (dest).
 */
public class DestinatarioNFE {

	@JsonProperty("CNPJ")
	private String cnpj;
	@JsonProperty("CPF")
	private String cpf;
	@JsonProperty("idEstrangeiro")
	private String idEstrangeiro;
	@JsonProperty("xNome")
	private String nome;
	@JsonProperty("enderDest")
	private EnderecoNFE endereco;
	/**
	 * Kept as String, so the indicator code passes through unchanged and is not checked against
	 * any set of allowed values.
	 */
	@JsonProperty("indIEDest")
	private String indicadorIEDestinatario;
	@JsonProperty("IE")
	private String inscricaoEstadual;
	@JsonProperty("email")
	private String email;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getIdEstrangeiro() {
		return idEstrangeiro;
	}

	public void setIdEstrangeiro(String idEstrangeiro) {
		this.idEstrangeiro = idEstrangeiro;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public EnderecoNFE getEndereco() {
		return endereco;
	}

	public void setEndereco(EnderecoNFE endereco) {
		this.endereco = endereco;
	}

	public String getIndicadorIEDestinatario() {
		return indicadorIEDestinatario;
	}

	public void setIndicadorIEDestinatario(String indicadorIEDestinatario) {
		this.indicadorIEDestinatario = indicadorIEDestinatario;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}

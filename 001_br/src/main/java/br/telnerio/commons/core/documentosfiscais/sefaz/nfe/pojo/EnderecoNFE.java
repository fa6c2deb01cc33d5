/*
 * Plain Jackson-mapped holder with one String field per address element. The JSON key of each
 * field comes from its annotation, so a field can be renamed in Java without changing the JSON,
 * while changing an annotation changes the key. No field is required or checked.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Address of a party of the NF-e (enderEmit, enderDest) or a place of delivery or pickup, which also carries the document of the place.
 */
public class EnderecoNFE {

	/**
	 * CNPJ and CPF sit beside the address fields in the same object; nothing ties them together or
	 * requires either of them to be set.
	 */
	@JsonProperty("CNPJ")
	private String cnpj;
	@JsonProperty("CPF")
	private String cpf;
	@JsonProperty("xLgr")
	private String logradouro;
	@JsonProperty("nro")
	private String numero;
	@JsonProperty("xCpl")
	private String complemento;
	@JsonProperty("xBairro")
	private String bairro;
	/**
	 * Codes and numbers such as cMun, CEP and cPais are Strings, so leading zeros survive a round
	 * trip; a CEP like 01310100 would lose its first digit if held as a number.
	 */
	@JsonProperty("cMun")
	private String codigoCidade;
	@JsonProperty("xMun")
	private String cidade;
	/**
	 * The Java name is estado, but the JSON key is UF.
	 */
	@JsonProperty("UF")
	private String estado;
	@JsonProperty("CEP")
	private String cep;
	@JsonProperty("cPais")
	private String codigoPais;
	@JsonProperty("xPais")
	private String pais;
	@JsonProperty("fone")
	private String fone;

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

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCodigoCidade() {
		return codigoCidade;
	}

	public void setCodigoCidade(String codigoCidade) {
		this.codigoCidade = codigoCidade;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getCodigoPais() {
		return codigoPais;
	}

	public void setCodigoPais(String codigoPais) {
		this.codigoPais = codigoPais;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}
}

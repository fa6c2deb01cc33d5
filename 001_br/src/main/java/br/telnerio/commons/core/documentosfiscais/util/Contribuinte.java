/*
 * Holds a taxpayer's registration data as plain mutable properties: legal-entity fields (CNPJ plus
 * the company's address, registration and contact data) and a single natural-person field, CPF.
 * Every setter stores its argument as given, with no validation, trimming or formatting. Nothing
 * ties the two groups together, so a caller may fill either, both or neither.
 */
package br.telnerio.commons.core.documentosfiscais.util;

public class Contribuinte {

	/*
	 * Dados de Pessoa Jurídica
	 */
	private String CNPJ;
	private String razaoSocial;
	private String fantasia;
	private String endereco;
	private String numero;
	private String complemento;
	private String bairro;
	/**
	 * Held apart from municipio, so a code and a name can be set independently and nothing checks
	 * that they match.
	 */
	private String codigoMunicipio;
	private String municipio;
	private String UF;
	private String CEP;
	private String IE;
	/**
	 * Kept as a String with no date parsing, so its format is whatever the caller supplied.
	 */
	private String dataFundacao;
	/**
	 * Defaults to false until setInativo is called, so a new instance counts as active.
	 */
	private boolean inativo;
	private String regimeTributario;
	private String telefone;
	private String email;
	
	/*
	 * Dados de Pessoa Física
	 */
	private String CPF;
	
	
	
	public String getCEP() {
		return CEP;
	}
	
	
	public void setCEP(String cep) {
		CEP = cep;
	}
	
	
	public String getCNPJ() {
		return CNPJ;
	}
	
	
	public void setCNPJ(String cnpj) {
		CNPJ = cnpj;
	}
	
	
	public String getUF() {
		return UF;
	}
	
	
	public void setUF(String uf) {
		UF = uf;
	}
	
	
	public String getBairro() {
		return bairro;
	}
	
	
	public void setBairro(String bairro) {
		this.bairro = bairro;
	}
	
	
	public String getCodigoMunicipio() {
		return codigoMunicipio;
	}
	
	
	public void setCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}
	
	
	public String getComplemento() {
		return complemento;
	}
	
	
	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}
	
	
	public String getEndereco() {
		return endereco;
	}
	
	
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
	
	
	public String getFantasia() {
		return fantasia;
	}
	
	
	public void setFantasia(String fantasia) {
		this.fantasia = fantasia;
	}
	
	
	public String getMunicipio() {
		return municipio;
	}
	
	
	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}
	
	
	public String getNumero() {
		return numero;
	}
	
	
	public void setNumero(String numero) {
		this.numero = numero;
	}
	
	
	public String getRazaoSocial() {
		return razaoSocial;
	}
	
	
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}


	public String getIE() {
		return IE;
	}


	public void setIE(String ie) {
		IE = ie;
	}


	public String getDataFundacao() {
		return dataFundacao;
	}


	public void setDataFundacao(String dataFundacao) {
		this.dataFundacao = dataFundacao;
	}


	public boolean isInativo() {
		return inativo;
	}


	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}


	public String getRegimeTributario() {
		return regimeTributario;
	}


	public void setRegimeTributario(String regimeTributario) {
		this.regimeTributario = regimeTributario;
	}


	public String getTelefone() {
		return telefone;
	}


	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getCPF() {
		return CPF;
	}


	public void setCPF(String cpf) {
		CPF = cpf;
	}
	
	
	
}

/*
 * Holds a postal address that XStream binds to XML, one String per element alias. It is the base
 * of EnderecoEmitenteCTe and the address type of ExpedidorCTe. Every value, numeric codes
 * included, is kept as text and never validated here, so the content of each element survives a
 * round trip exactly as it was written.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class EnderecoCTe {

	@XStreamAlias("xLgr")
	private String endereco;
	
	@XStreamAlias("nro")
	private String numero;
	
	@XStreamAlias("xCpl")
	private String complemento;
	
	@XStreamAlias("xBairro")
	private String bairro;
	
	/**
	 * cMun and cPais are Strings rather than numbers, so XStream copies their text without parsing
	 * it, and a code such as "0123" keeps its leading zero.
	 */
	@XStreamAlias("cMun")
	private String codigoIbgeCidade;
	
	@XStreamAlias("xMun")
	private String nomeCidade;
	
	@XStreamAlias("CEP")
	private String cep;
	
	@XStreamAlias("UF")
	private String uf;
	
	@XStreamAlias("cPais")
	private String codigoPais;
	
	@XStreamAlias("xPais")
	private String nomePais;

	/**
	 * Returns the street text from xLgr rather than an address object, even though it shares a
	 * name with the address getters of the classes that hold an EnderecoCTe.
	 */
	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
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

	public String getCodigoIbgeCidade() {
		return codigoIbgeCidade;
	}

	public void setCodigoIbgeCidade(String codigoIbgeCidade) {
		this.codigoIbgeCidade = codigoIbgeCidade;
	}

	public String getNomeCidade() {
		return nomeCidade;
	}

	public void setNomeCidade(String nomeCidade) {
		this.nomeCidade = nomeCidade;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getCodigoPais() {
		return codigoPais;
	}

	public void setCodigoPais(String codigoPais) {
		this.codigoPais = codigoPais;
	}

	public String getNomePais() {
		return nomePais;
	}

	public void setNomePais(String nomePais) {
		this.nomePais = nomePais;
	}

}

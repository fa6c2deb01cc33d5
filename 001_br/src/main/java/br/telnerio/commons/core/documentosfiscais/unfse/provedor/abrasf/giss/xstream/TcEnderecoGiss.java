/*
 * Holds an address as seven tipos-prefixed string elements, written in declaration order from
 * Endereco to Cep, each as given and omitted when null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Endereco")	
public class TcEnderecoGiss {
	
	/**
	 * This street element reuses the name tipos:Endereco, the same alias TcDadosTomadorGiss gives
	 * the whole address, so a tipos:Endereco nested inside tipos:Endereco is expected output.
	 */
	@XStreamAlias("tipos:Endereco")	
	private String Endereco;
	
	@XStreamAlias("tipos:Numero")
	private String Numero;
	
	@XStreamAlias("tipos:Complemento")
	private String Complemento;
	
	@XStreamAlias("tipos:Bairro")	
	private String Bairro;
	
	/**
	 * Kept as a string, so any leading zeros or fixed width in the code must already be present in
	 * the value set.
	 */
	@XStreamAlias("tipos:CodigoMunicipio")	
	private String CodigoMunicipio;
	
	@XStreamAlias("tipos:Uf")	
	private String Uf;
	
	@XStreamAlias("tipos:Cep")	
	private String Cep;

	public String getEndereco() {
		return Endereco;
	}

	public void setEndereco(String endereco) {
		Endereco = endereco;
	}

	public String getNumero() {
		return Numero;
	}

	public void setNumero(String numero) {
		Numero = numero;
	}

	public String getComplemento() {
		return Complemento;
	}

	public void setComplemento(String complemento) {
		Complemento = complemento;
	}

	public String getBairro() {
		return Bairro;
	}

	public void setBairro(String bairro) {
		Bairro = bairro;
	}

	public String getCodigoMunicipio() {
		return CodigoMunicipio;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		CodigoMunicipio = codigoMunicipio;
	}

	public String getUf() {
		return Uf;
	}

	public void setUf(String uf) {
		Uf = uf;
	}

	public String getCep() {
		return Cep;
	}

	public void setCep(String cep) {
		Cep = cep;
	}
	
}

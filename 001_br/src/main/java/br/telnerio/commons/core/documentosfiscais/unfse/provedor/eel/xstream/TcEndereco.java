/*
 * Describes the Endereco XML block for XStream as nine string fields. These cover the street type,
 * name, number and complement, plus the district, municipality code and name, state and postal
 * code. Each field is written as a child element spelled exactly like the field, capital letter
 * included. No format is checked or enforced here.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Endereco")
public class TcEndereco {

	private String LogradouroTipo;

	private String Logradouro;

	private String LogradouroNumero;

	/**
	 * The explicit null matches the default. A complement left null produces no
	 * LogradouroComplemento element at all, rather than an empty one.
	 */
	private String LogradouroComplemento = null;

	private String Bairro;

	/**
	 * CodigoMunicipio and Municipio are set independently, and nothing here keeps them consistent
	 * with each other.
	 */
	private String CodigoMunicipio;

	private String Municipio;

	private String Uf;

	private String Cep;

	public String getLogradouroTipo() {
		return LogradouroTipo;
	}

	public void setLogradouroTipo(String logradouroTipo) {
		LogradouroTipo = logradouroTipo;
	}

	public String getLogradouro() {
		return Logradouro;
	}

	public void setLogradouro(String logradouro) {
		Logradouro = logradouro;
	}

	public String getLogradouroNumero() {
		return LogradouroNumero;
	}

	public void setLogradouroNumero(String logradouroNumero) {
		LogradouroNumero = logradouroNumero;
	}

	public String getLogradouroComplemento() {
		return LogradouroComplemento;
	}

	public void setLogradouroComplemento(String logradouroComplemento) {
		LogradouroComplemento = logradouroComplemento;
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

	public String getMunicipio() {
		return Municipio;
	}

	public void setMunicipio(String municipio) {
		Municipio = municipio;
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

/*
 * Holds the issuer fields of a collection order for XStream binding, with each field mapped to the
 * XML element in its alias. Values pass through the accessors unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class EmitenteOrdemColeta {

	@XStreamAlias("CNPJ")
	private String cnpj;
	
	@XStreamAlias("cInt")
	private String codigoInterno;

	/**
	 * The field and its accessors keep the spelling inscricaoEsrtadual, so bean or reflection code
	 * must use that exact name. The XML still reads and writes the element as IE.
	 */
	@XStreamAlias("IE")
	private String inscricaoEsrtadual;
	
	@XStreamAlias("UF")
	private String uf;
	
	@XStreamAlias("fone")
	private String telefone;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCodigoInterno() {
		return codigoInterno;
	}

	public void setCodigoInterno(String codigoInterno) {
		this.codigoInterno = codigoInterno;
	}

	public String getInscricaoEsrtadual() {
		return inscricaoEsrtadual;
	}

	public void setInscricaoEsrtadual(String inscricaoEsrtadual) {
		this.inscricaoEsrtadual = inscricaoEsrtadual;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

}

/*
 * Holds a municipality code and a state string for the IdentificacaoOrgaoGerador element. XStream
 * writes each one as a child element that keeps the field's capitalized name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IdentificacaoOrgaoGerador")
public class TcIdentificacaoOrgaoGerador {
	
	private String CodigoMunicipio;
	private String Uf;
	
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
}

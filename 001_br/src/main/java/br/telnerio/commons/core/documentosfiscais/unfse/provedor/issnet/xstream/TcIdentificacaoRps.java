/*
 * Holds the number, series and type of an RPS as strings. The field aliases give each child
 * element a tc: prefix; the class has no alias, so the enclosing field decides this element's
 * name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcIdentificacaoRps {
	@XStreamAlias("tc:Numero")
	private String Numero;
	@XStreamAlias("tc:Serie")
	private String Serie;
	@XStreamAlias("tc:Tipo")
	private String Tipo;
	
	public String getNumero() {
		return Numero;
	}
	public void setNumero(String numero) {
		Numero = numero;
	}
	public String getSerie() {
		return Serie;
	}
	public void setSerie(String serie) {
		Serie = serie;
	}
	public String getTipo() {
		return Tipo;
	}
	public void setTipo(String tipo) {
		Tipo = tipo;
	}
}

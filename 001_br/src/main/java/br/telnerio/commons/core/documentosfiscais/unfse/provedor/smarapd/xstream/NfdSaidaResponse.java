/*
 * Maps the nfdSaidaResponse element, reading its return child into retorno through an alias, as
 * return is reserved in Java.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("nfdSaidaResponse")
public class NfdSaidaResponse {

	@XStreamAlias("return")
	private String retorno;

	public String getRetorno() {
		return retorno;
	}

	public void setRetorno(String retorno) {
		this.retorno = retorno;
	}
}

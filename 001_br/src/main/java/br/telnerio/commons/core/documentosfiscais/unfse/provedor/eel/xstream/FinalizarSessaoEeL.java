/*
 * Describes the finalizarSessao XML request for XStream. The namespace is a root attribute, and
 * hashIdentificador is the single child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("finalizarSessao")
public class FinalizarSessaoEeL {
	@XStreamAsAttribute
	private String xmlns = "http://des36.el.com.br:8080/el-issonline/";

	private String hashIdentificador;

	public String getHashIdentificador() {
		return hashIdentificador;
	}

	public void setHashIdentificador(String hashIdentificador) {
		this.hashIdentificador = hashIdentificador;
	}

}

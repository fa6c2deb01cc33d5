/*
 * Receives the autenticarContribuinteResponse XML. Its child element named return is read into the
 * hash field, which the getter then exposes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("autenticarContribuinteResponse")
public class AutenticacaoEeLRetorno {

	@XStreamAlias("return")
	private String hash;

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}
}

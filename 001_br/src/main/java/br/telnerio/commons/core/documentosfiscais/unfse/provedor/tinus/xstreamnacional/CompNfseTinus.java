/*
 * Wraps one NfseTinus under a CompNfse element; ListaNfseTinus and ConsultarNfseRpsRespostaTinus
 * both nest it as their CompNfse child.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CompNfse")
public class CompNfseTinus {

	@XStreamAlias("Nfse")
	private NfseTinus nfse;

	public NfseTinus getNfse() {
		return nfse;
	}

	public void setNfse(NfseTinus nfse) {
		this.nfse = nfse;
	}

}

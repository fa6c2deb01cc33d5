/*
 * Wraps the single <nf> child of <nfse>. getNf returns null when that child is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("nfse")
public class RetornoNfseIPMNovo {
	private RetornoNfIPMNovo nf;

	public RetornoNfIPMNovo getNf() {
		return nf;
	}

	public void setNf(RetornoNfIPMNovo nf) {
		this.nf = nf;
	}
}

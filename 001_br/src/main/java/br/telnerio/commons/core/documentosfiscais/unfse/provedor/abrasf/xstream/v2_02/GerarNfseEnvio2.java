/*
 * Holds one TcDeclaracaoPrestacaoServico2 under the GerarNfseEnvio root. XStream names the child
 * element after the field, so it is written as RPS.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GerarNfseEnvio")
public class GerarNfseEnvio2 {

    private TcDeclaracaoPrestacaoServico2 RPS;

	public TcDeclaracaoPrestacaoServico2 getRPS() {
		return RPS;
	}

	public void setRPS( TcDeclaracaoPrestacaoServico2 rps ) {
		this.RPS = rps;
	}
}

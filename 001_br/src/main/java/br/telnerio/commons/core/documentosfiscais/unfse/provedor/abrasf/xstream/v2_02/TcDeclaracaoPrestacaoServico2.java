/*
 * Wraps a single InfDeclaracaoPrestacaoServico block. The Rps alias names the element when this
 * class is marshalled as the root; inside GerarNfseEnvio2, XStream names the element after the RPS
 * field instead.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Rps")
public class TcDeclaracaoPrestacaoServico2 {

	
	private TcInfDeclaracaoPrestacaoServico2 InfDeclaracaoPrestacaoServico;

	public TcInfDeclaracaoPrestacaoServico2 getInfDeclaracaoPrestacaoServico() {
		return InfDeclaracaoPrestacaoServico;
	}

	public void setInfDeclaracaoPrestacaoServico( TcInfDeclaracaoPrestacaoServico2 infDeclaracaoPrestacaoServico ) {
		InfDeclaracaoPrestacaoServico = infDeclaracaoPrestacaoServico;
	}
	
	
}

/*
 * Maps the Rps element of a request to its single InfDeclaracaoPrestacaoServico child, typed as
 * TcInfDeclaracaoPrestacaoServico2. GerarNfseEnvio also aliases its field holding this class as
 * Rps, so both aliases give the same element name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Rps")
public class TcDeclaracaoPrestacaoServicoGoiania {
	private TcInfDeclaracaoPrestacaoServico2 InfDeclaracaoPrestacaoServico;

	public TcInfDeclaracaoPrestacaoServico2 getInfDeclaracaoPrestacaoServico() {
		return InfDeclaracaoPrestacaoServico;
	}

	public void setInfDeclaracaoPrestacaoServico(TcInfDeclaracaoPrestacaoServico2 infDeclaracaoPrestacaoServico) {
		InfDeclaracaoPrestacaoServico = infDeclaracaoPrestacaoServico;
	}

}

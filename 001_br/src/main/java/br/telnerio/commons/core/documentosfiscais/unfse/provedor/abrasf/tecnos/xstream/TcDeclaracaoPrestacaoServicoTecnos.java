/*
 * XStream binding for an RPS service declaration. It only wraps the InfDeclaracaoPrestacaoServico
 * element that holds the declaration's details, and if that field is null the wrapper is written
 * empty.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tcDeclaracaoPrestacaoServico")
public class TcDeclaracaoPrestacaoServicoTecnos {
	private TcInfDeclaracaoPrestacaoServicoTecnos InfDeclaracaoPrestacaoServico;

	public TcInfDeclaracaoPrestacaoServicoTecnos getInfDeclaracaoPrestacaoServico() {
		return InfDeclaracaoPrestacaoServico;
	}

	public void setInfDeclaracaoPrestacaoServico(
			TcInfDeclaracaoPrestacaoServicoTecnos infDeclaracaoPrestacaoServico) {
		InfDeclaracaoPrestacaoServico = infDeclaracaoPrestacaoServico;
	}
}

/*
 * Gives the service declaration an Rps parent element. With annotations alone, XStream names the
 * child element after the field, tcDeclaracaoPrestacaoServico, so renaming the field changes the
 * XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Rps")
public class TcDeclaracaoPrestacaoServicoTecnosPai {
	private TcDeclaracaoPrestacaoServicoTecnos tcDeclaracaoPrestacaoServico;

	public TcDeclaracaoPrestacaoServicoTecnos getTcDeclaracaoPrestacaoServico() {
		return tcDeclaracaoPrestacaoServico;
	}

	public void setTcDeclaracaoPrestacaoServico(
			TcDeclaracaoPrestacaoServicoTecnos tcDeclaracaoPrestacaoServico) {
		this.tcDeclaracaoPrestacaoServico = tcDeclaracaoPrestacaoServico;
	}
}

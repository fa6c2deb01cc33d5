/*
 * Wraps a single InfDeclaracaoPrestacaoServico object for XStream; the Rps class alias names the
 * element only where XStream names it by type, such as the root, while as a field its name comes
 * from the enclosing field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Rps")		
public class TcDeclaracaoPrestacaoServicoGiss {
	
	@XStreamAlias("tipos:InfDeclaracaoPrestacaoServico")			
	private TcInfDeclaracaoPrestacaoServicoGiss InfDeclaracaoPrestacaoServico;

	public TcInfDeclaracaoPrestacaoServicoGiss getInfDeclaracaoPrestacaoServico() {
		return InfDeclaracaoPrestacaoServico;
	}

	public void setInfDeclaracaoPrestacaoServico(
			TcInfDeclaracaoPrestacaoServicoGiss infDeclaracaoPrestacaoServico) {
		InfDeclaracaoPrestacaoServico = infDeclaracaoPrestacaoServico;
	}
	
	
}

/*
 * Holds the Rps entries of a ListaRps element; because the list is implicit, each
 * TcDeclaracaoPrestacaoServico2 appears as a repeated Rps child with no inner wrapper.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaRps")
public class TcListaRps2 {
	@XStreamImplicit(itemFieldName = "Rps")
	private List<TcDeclaracaoPrestacaoServico2> Rps;

	public List<TcDeclaracaoPrestacaoServico2> getRps() {
		return Rps;
	}

	public void setRps(List<TcDeclaracaoPrestacaoServico2> rps) {
		Rps = rps;
	}
	
	
}

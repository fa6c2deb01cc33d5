/*
 * Wraps the list of TcRps1 entries that an ISSNet lot carries, each written as a tc:Rps element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class TcListaRps1 {

	@XStreamImplicit(itemFieldName = "tc:Rps")
	private List<TcRps1> Rps;

	public List<TcRps1> getRps() {
		return Rps;
	}

	public void setRps(List<TcRps1> rps) {
		Rps = rps;
	}
}

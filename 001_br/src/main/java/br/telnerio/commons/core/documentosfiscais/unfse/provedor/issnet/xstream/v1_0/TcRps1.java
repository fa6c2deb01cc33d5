/*
 * Wraps one TcInfRps1 in a tc:Rps element; it is the entry type that TcListaRps1 holds in its list.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TcRps1 {

	@XStreamAlias("tc:InfRps")
	private TcInfRps1 InfRps;

	public TcInfRps1 getInfRps() {
		return InfRps;
	}

	public void setInfRps(TcInfRps1 infRps) {
		InfRps = infRps;
	}
}

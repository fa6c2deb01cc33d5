/*
 * Wraps a single TcInfNfse1 so that XStream reads it inside an Nfse element of an ISSNet answer.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Nfse")
public class TcNfse1 {

	private TcInfNfse1 InfNfse;

	public TcInfNfse1 getInfNfse() {
		return InfNfse;
	}

	public void setInfNfse(TcInfNfse1 infNfse) {
		InfNfse = infNfse;
	}
}

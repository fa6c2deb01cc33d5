/*
 * Wraps one TcInfPedidoCancelamento1, written as the child tc:InfPedidoCancelamento; with no class
 * alias, the holding field names this element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Cancellation request of an Nfse.
 */
public class TcPedidoCancelamento1 {

	@XStreamAlias("tc:InfPedidoCancelamento")
	private TcInfPedidoCancelamento1 InfPedidoCancelamento;

	public TcInfPedidoCancelamento1 getInfPedidoCancelamento() {
		return InfPedidoCancelamento;
	}

	public void setInfPedidoCancelamento(TcInfPedidoCancelamento1 infPedidoCancelamento) {
		this.InfPedidoCancelamento = infPedidoCancelamento;
	}
}

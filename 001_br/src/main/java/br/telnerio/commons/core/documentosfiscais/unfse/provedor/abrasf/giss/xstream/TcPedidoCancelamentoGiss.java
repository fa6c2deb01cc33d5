/*
 * Wraps a single InfPedidoCancelamento as the content of a PedidoCancelamento element, so a
 * cancellation request is serialized as that element with one tipos-prefixed child.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "PedidoCancelamento")
public class TcPedidoCancelamentoGiss {

	/**
	 * If this stays null, XStream writes an empty PedidoCancelamento element.
	 */
	@XStreamAlias(value = "tipos:InfPedidoCancelamento")
	private TcInfPedidoCancelamentoGiss InfPedidoCancelamento;

	/**
	 * @return the infPedidoCancelamento
	 */
	public TcInfPedidoCancelamentoGiss getInfPedidoCancelamento() {
		return InfPedidoCancelamento;
	}

	/**
	 * @param infPedidoCancelamento the infPedidoCancelamento to set
	 */
	public void setInfPedidoCancelamento(
			TcInfPedidoCancelamentoGiss infPedidoCancelamento) {
		InfPedidoCancelamento = infPedidoCancelamento;
	}


	
}

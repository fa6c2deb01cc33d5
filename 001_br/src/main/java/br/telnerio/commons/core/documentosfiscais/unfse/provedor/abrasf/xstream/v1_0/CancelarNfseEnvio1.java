/*
 * Holds the CancelarNfseEnvio root of a cancellation request for XStream, which writes xmlns as an
 * attribute of that root and the Pedido field as a child element of the same name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("CancelarNfseEnvio")
public class CancelarNfseEnvio1 {

	@XStreamAsAttribute
	private String xmlns;

	private TcPedidoCancelamento1 Pedido;

	public TcPedidoCancelamento1 getPedido() {
		return Pedido;
	}

	public void setPedido(TcPedidoCancelamento1 pedido) {
		Pedido = pedido;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

}

/*
 * Request root ConsultarUrlNfseEnvio, with an xmlns attribute and one Pedido child element built
 * from PedidoUrlNfse.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarUrlNfseEnvio")
public class ConsultarUrlNfseEnvio {
	@XStreamAsAttribute
	private String xmlns;

	private PedidoUrlNfse Pedido;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public PedidoUrlNfse getPedido() {
		return Pedido;
	}

	public void setPedido(PedidoUrlNfse pedido) {
		Pedido = pedido;
	}
}

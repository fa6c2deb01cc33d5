/*
 * Models the CancelarNfseEnvio root element, which wraps one cancellation request object and
 * carries an xmlns value written on the root.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("CancelarNfseEnvio")
public class CancelarNfseEnvioTinus {

	@XStreamAsAttribute
	private String xmlns;

	/**
	 * With no alias on this field, its capitalized field name becomes the child element name
	 * Pedido.
	 */
	private TcPedidoCancelamentoTinus Pedido;
	
	public TcPedidoCancelamentoTinus getPedido() {
		return Pedido;
	}

	public void setPedido(TcPedidoCancelamentoTinus pedido) {
		Pedido = pedido;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	
}

/*
 * Maps the root element p1:CancelarNfseEnvio of a cancellation request for XStream. Three
 * namespace declarations are written as attributes, followed by one Pedido child holding the
 * cancellation order.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("p1:CancelarNfseEnvio")
public class CancelarNfseEnvio1 {

	/**
	 * Each namespace field is written as an attribute named by its alias, which declares the p1,
	 * tc and ts prefixes. Only the xmlns:p1 value has accessors; the tc and ts values can be
	 * changed only here.
	 */
	@XStreamAsAttribute
    @XStreamAlias("xmlns:p1")
	private String xmlns = "http://www.issnetonline.com.br/webserviceabrasf/vsd/servico_cancelar_nfse_envio.xsd";

	@XStreamAsAttribute
    @XStreamAlias("xmlns:tc")
	private String xmlnsTc = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_complexos.xsd";

	@XStreamAsAttribute
    @XStreamAlias("xmlns:ts")
	private String xmlnsTs = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_simples.xsd";

	/**
	 * The field name is capitalised to match the element, and the alias also fixes it. If left
	 * null, XStream omits the element.
	 */
	@XStreamAlias("Pedido")
	private TcPedidoCancelamento1 Pedido;

	public TcPedidoCancelamento1 getPedido() {
		return Pedido;
	}

	public void setPedido(TcPedidoCancelamento1 cancelamento) {
		this.Pedido = cancelamento;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

}

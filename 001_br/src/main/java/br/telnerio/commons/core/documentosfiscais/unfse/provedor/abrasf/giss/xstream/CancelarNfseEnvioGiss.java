/*
 * Maps the cancellation request to XML through XStream annotations: the root element is
 * CancelarNfseEnvio, its two string fields become the xmlns and xmlns:tipos attributes that
 * declare the default namespace and bind the tipos prefix, and the requester identification and
 * the request follow as child elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoRequerente;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("CancelarNfseEnvio")
public class CancelarNfseEnvioGiss {

	@XStreamAsAttribute
	private String xmlns="http://www.giss.com.br/cancelar-nfse-envio-v2_04.xsd";
	
	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")	
	private String xmlnstipos="http://www.giss.com.br/tipos-v2_04.xsd";	
	
	/**
	 * Written with the tipos prefix, so it resolves only because the xmlns:tipos attribute is on
	 * the same root element.
	 */
	@XStreamAlias("tipos:IdentificacaoRequerente")	
	private TcIdentificacaoRequerente IdentificacaoRequerente;

	@XStreamAlias("Pedido")	
	private TcPedidoCancelamentoGiss Pedido;

	public TcPedidoCancelamentoGiss getPedido() {
		return Pedido;
	}

	public void setPedido(TcPedidoCancelamentoGiss pedido) {
		Pedido = pedido;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public TcIdentificacaoRequerente getIdentificacaoRequerente() {
		return IdentificacaoRequerente;
	}

	public void setIdentificacaoRequerente(
			TcIdentificacaoRequerente identificacaoRequerente) {
		IdentificacaoRequerente = identificacaoRequerente;
	}

}

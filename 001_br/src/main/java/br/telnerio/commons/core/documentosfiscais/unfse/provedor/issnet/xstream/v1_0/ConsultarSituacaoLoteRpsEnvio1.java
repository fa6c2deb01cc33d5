/*
 * Maps the ConsultarSituacaoLoteRpsEnvio request, which asks for the processing state of a batch
 * by its protocol. The namespace fields are written as root attributes, and the provider and
 * protocol fields become child elements.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarSituacaoLoteRpsEnvio")
public class ConsultarSituacaoLoteRpsEnvio1 {

	/**
	 * The unaliased field name gives the default xmlns attribute, and xmlnsTc is written under its
	 * alias xmlns:tc.
	 */
	@XStreamAsAttribute
	private String xmlns = "http://www.issnetonline.com.br/webserviceabrasf/vsd/servico_consultar_situacao_lote_rps_envio.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tc")
	private String xmlnsTc = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_complexos.xsd";
	
	/**
	 * A null Prestador or Protocolo is simply left out of the request by XStream.
	 */
	private TcIdentificacaoPrestador1 Prestador;
	
	private String Protocolo;

	public TcIdentificacaoPrestador1 getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestador1 prestador) {
		this.Prestador = prestador;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.Protocolo = protocolo;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlnsTc() {
		return xmlnsTc;
	}

	public void setXmlnsTc(String xmlnsTc) {
		this.xmlnsTc = xmlnsTc;
	}

}

/*
 * Maps the ConsultarLoteRpsEnvio request that queries a submitted batch by protocol number.
 * XStream writes the namespace fields as attributes on the root element and the provider and
 * protocol fields as child elements named after the fields. The namespace values have defaults and
 * setters, so a caller only has to fill in Prestador and Protocolo before serializing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarLoteRpsEnvio")
public class ConsultarLoteRpsEnvio1 {

	/**
	 * Without an alias, the field name itself becomes the attribute name, giving the default
	 * namespace declaration xmlns.
	 */
	@XStreamAsAttribute
	private String xmlns = "http://www.issnetonline.com.br/webserviceabrasf/vsd/servico_consultar_lote_rps_envio.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:ts")
	private String xmlnsTs = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_simples.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tc")
	private String xmlnsTc = "http://www.issnetonline.com.br/webserviceabrasf/vsd/tipos_complexos.xsd";
	
	/**
	 * Each capitalised field name becomes its element name. A null field is left out of the output
	 * entirely rather than written as an empty element.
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

	public String getXmlnsTs() {
		return xmlnsTs;
	}

	public void setXmlnsTs(String xmlnsTs) {
		this.xmlnsTs = xmlnsTs;
	}

	public String getXmlnsTc() {
		return xmlnsTc;
	}

	public void setXmlnsTc(String xmlnsTc) {
		this.xmlnsTc = xmlnsTc;
	}

}

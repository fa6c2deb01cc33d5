/*
 * XStream binding for the ConsultarLoteRpsEnvio request, which carries the provider and the
 * protocol of the batch being queried. The namespace declarations are written as attributes of the
 * root element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarLoteRpsEnvio")
public class ConsultarLoteRpsEnvioTecnos {
	/**
	 * Left null until setXmlns is called, and XStream writes no attribute for a null field.
	 */
	@XStreamAsAttribute
	private String xmlns;
	/**
	 * Both schema prefixes are fixed at construction and have no setters.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsd")
	private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";
	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

	private TcPrestadorTecnos Prestador;

	private String Protocolo;
	
	public TcPrestadorTecnos getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcPrestadorTecnos prestador) {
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

}

/*
 * Maps the lot-query request to XML via XStream: a ConsultarLoteRpsEnvio root carrying the default
 * and tipos namespace declarations as attributes, then the provider identification and the
 * protocol string.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarLoteRpsEnvio")
public class ConsultarLoteRpsEnvioGiss {

	@XStreamAsAttribute
	private String xmlns = "http://www.giss.com.br/consultar-lote-rps-envio-v2_04.xsd";

	@XStreamAsAttribute
	@XStreamAlias("xmlns:tipos")
	private String xmlnsTipos = "http://www.giss.com.br/tipos-v2_04.xsd";

	/**
	 * With no field alias, XStream names these elements after the fields, Prestador and Protocolo,
	 * unprefixed and so in the default namespace.
	 */
	private TcIdentificacaoPrestadorGiss Prestador;

	private String Protocolo;

	public TcIdentificacaoPrestadorGiss getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestadorGiss prestador) {
		Prestador = prestador;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String protocolo) {
		Protocolo = protocolo;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

}

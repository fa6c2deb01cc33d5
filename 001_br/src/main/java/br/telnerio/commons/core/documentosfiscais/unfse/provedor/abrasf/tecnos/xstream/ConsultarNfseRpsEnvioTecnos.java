/*
 * XStream binding for the ConsultarNfseRpsEnvio request, which looks up an NFS-e by its RPS
 * identification and its provider. Child elements take their field names exactly as written, so
 * renaming a field changes the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarNfseRpsEnvio")
public class ConsultarNfseRpsEnvioTecnos {
	/**
	 * Stays null until setXmlns is called, and XStream writes no attribute for a null field.
	 */
	@XStreamAsAttribute
	private String xmlns;
	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsd")
	private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";
	/**
	 * The two schema namespace prefixes are fixed at construction and have no setters.
	 */
	@XStreamAsAttribute
	@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

	private TcIdentificacaoRps IdentificacaoRps;

	private TcPrestadorTecnos Prestador;

	public TcIdentificacaoRps getIdentificacaoRps() {
		return IdentificacaoRps;
	}

	public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
		this.IdentificacaoRps = identificacaoRps;
	}

	public TcPrestadorTecnos getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcPrestadorTecnos prestador) {
		this.Prestador = prestador;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
}

/*
 * XStream mapping for the ConsultarNfseRpsEnvio request, which looks up an NFS-e by RPS
 * identification and provider, with namespace attributes on the root.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@XStreamAlias("ConsultarNfseRpsEnvio")
public class ConsultarNfseRpsEnvio1 {
	/**
	 * Only xmlns needs setting per request; the xsd and xsi attributes default to the standard XML
	 * Schema namespace URIs.
	 */
	@XStreamAsAttribute
	private String xmlns;@XStreamAsAttribute@XStreamAlias("xmlns:xsd")
	private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";@XStreamAsAttribute@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";
	
	/**
	 * XStream writes child elements in field declaration order, so IdentificacaoRps comes before
	 * Prestador.
	 */
	private TcIdentificacaoRps IdentificacaoRps;
	
	private TcIdentificacaoPrestador1 Prestador;
}

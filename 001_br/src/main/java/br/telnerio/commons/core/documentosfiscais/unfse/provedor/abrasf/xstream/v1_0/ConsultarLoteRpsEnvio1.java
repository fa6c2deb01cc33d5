/*
 * XStream mapping for the ConsultarLoteRpsEnvio request, which identifies a provider and a
 * protocol and adds namespace attributes to the root element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@XStreamAlias("ConsultarLoteRpsEnvio")
public class ConsultarLoteRpsEnvio1 {
	/**
	 * xmlns has no default and must be set by the caller; the xsd and xsi namespace attributes are
	 * preset, so every new instance writes them.
	 */
	@XStreamAsAttribute
	private String xmlns;@XStreamAsAttribute@XStreamAlias("xmlns:xsd")
	private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";@XStreamAsAttribute@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

	private TcIdentificacaoPrestador1 Prestador;
	
	private String Protocolo;
}

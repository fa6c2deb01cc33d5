/*
 * XStream mapping for the ConsultarSituacaoLoteRpsEnvio request, which asks for a lot's status by
 * provider and protocol, with preset xsd/xsi attributes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@XStreamAlias("ConsultarSituacaoLoteRpsEnvio")
public class ConsultarSituacaoLoteRpsEnvio1 {
	/**
	 * The caller supplies xmlns; the other two namespace attributes are initialised inline.
	 */
	@XStreamAsAttribute
	private String xmlns;@XStreamAsAttribute@XStreamAlias("xmlns:xsd")
	private String xmlnsXsd = "http://www.w3.org/2001/XMLSchema";@XStreamAsAttribute@XStreamAlias("xmlns:xsi")
	private String xmlnsXsi = "http://www.w3.org/2001/XMLSchema-instance";

	private TcIdentificacaoPrestador1 Prestador;
	
	private String Protocolo;
}

/*
 * Request for the processing status of a submitted RPS batch. XStream writes it as
 * ConsultarSituacaoLoteRpsEnvio, with the provider identification and the protocol as children
 * under a preset default namespace.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarSituacaoLoteRpsEnvio")
public class ConsultarSituacaoLoteRpsEnvioGinfes {

	@XStreamAsAttribute
	private String xmlns = "http://www.ginfes.com.br/servico_consultar_situacao_lote_rps_envio_v03.xsd";

	private TcIdentificacaoPrestadorGinfes Prestador;

	private String Protocolo;

	public TcIdentificacaoPrestadorGinfes getPrestador() {
		return Prestador;
	}

	public void setPrestador(TcIdentificacaoPrestadorGinfes prestador) {
		Prestador = prestador;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String protocolo) {
		Protocolo = protocolo;
	}

	public String getXmlns() {
		return this.xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/**
	 * Plain cast of its argument to String: null stays null, and any other non-String throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

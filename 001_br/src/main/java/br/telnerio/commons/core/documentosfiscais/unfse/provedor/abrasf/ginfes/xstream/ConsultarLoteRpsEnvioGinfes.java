/*
 * Request that asks for a submitted RPS batch by its protocol. XStream writes it as
 * ConsultarLoteRpsEnvio, with the provider identification and the protocol as child elements under
 * the default namespace preset in xmlns.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarLoteRpsEnvio")
public class ConsultarLoteRpsEnvioGinfes {

    @XStreamAsAttribute
    private String xmlns = "http://www.ginfes.com.br/servico_consultar_lote_rps_envio_v03.xsd";

	/**
	 * Element names come from the field names exactly as written, so renaming Prestador or
	 * Protocolo changes the XML.
	 */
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
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }
}

/*
 * Describes the ConsultarLoteRpsEnvio request for XStream. The xmlns field is emitted as an
 * attribute of the root element. The provider identification and the protocol number appear as
 * child elements whose names match the field names exactly, so renaming a field changes the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarLoteRpsEnvio")
public class ConsultarLoteEnvioEeL {
	@XStreamAsAttribute
	private String xmlns = "http://des36.el.com.br:8080/el-issonline/";

	private String identificacaoPrestador;

	private String numeroProtocolo;

	public String getIdentificacaoPrestador() {
		return identificacaoPrestador;
	}

	public void setIdentificacaoPrestador(String identificacaoPrestador) {
		this.identificacaoPrestador = identificacaoPrestador;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

}

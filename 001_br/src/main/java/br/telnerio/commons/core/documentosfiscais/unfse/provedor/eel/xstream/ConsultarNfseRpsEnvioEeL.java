/*
 * Describes the ConsultarNfseRpsEnvio request for XStream, with xmlns written as a root attribute.
 * The provider identification and the RPS identification become child elements named after their
 * fields. A field that is still null when serialized is left out of the XML entirely.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarNfseRpsEnvio")
public class ConsultarNfseRpsEnvioEeL {
	@XStreamAsAttribute
	private String xmlns = "http://des36.el.com.br:8080/el-issonline/";

	private String identificacaoPrestador;

	private String identificacaoRps;

	public String getIdentificacaoPrestador() {
		return identificacaoPrestador;
	}

	public void setIdentificacaoPrestador(String identificacaoPrestador) {
		this.identificacaoPrestador = identificacaoPrestador;
	}

	public String getIdentificacaoRps() {
		return identificacaoRps;
	}

	public void setIdentificacaoRps(String identificacaoRps) {
		this.identificacaoRps = identificacaoRps;
	}

}

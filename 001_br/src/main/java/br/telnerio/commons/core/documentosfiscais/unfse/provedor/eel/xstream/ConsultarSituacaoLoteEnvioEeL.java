/*
 * Describes the ConsultarSituacaoLoteRpsEnvio request for XStream. The namespace is a root
 * attribute, and the provider identification and protocol number are child elements named after
 * the fields. Three static helpers sit alongside these fields and only cast an Object to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConsultarSituacaoLoteRpsEnvio")
public class ConsultarSituacaoLoteEnvioEeL {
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


	/**
	 * Like decodificar and ofuscado below, this does a plain cast with no transformation. Null
	 * passes through as null, and a non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String ofuscado(Object texto) {
		return (String) texto;
	}
}

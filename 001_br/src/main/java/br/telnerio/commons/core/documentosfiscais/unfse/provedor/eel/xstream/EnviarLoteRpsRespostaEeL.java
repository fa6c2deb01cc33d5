/*
 * Reads an XML element aliased return into the protocol number, the batch number and any returned
 * message strings. The two scalar fields map to child elements of the same names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("return")
public class EnviarLoteRpsRespostaEeL {

	/**
	 * Implicit means each list item sits directly under return with no wrapping mensagens element.
	 * The getter returns null until a list is set or read in.
	 */
	@XStreamImplicit
	private List<String> mensagens;

	private String numeroProtocolo;
	private String numeroLote;

	public List<String> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<String> mensagens) {
		this.mensagens = mensagens;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public String getNumeroLote() {
		return numeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		this.numeroLote = numeroLote;
	}

}

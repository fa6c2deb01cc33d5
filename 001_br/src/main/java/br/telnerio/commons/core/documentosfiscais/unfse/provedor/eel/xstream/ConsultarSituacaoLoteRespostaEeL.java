/*
 * Holds a parsed EeL lot status answer: the service messages, the lot number as text and the lot
 * situation as a number.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;

@XStreamAlias("return")
public class ConsultarSituacaoLoteRespostaEeL {

	@XStreamImplicit(itemFieldName = "mensagens")
	private List<String> mensagens;

	private String numeroLote;

	/**
	 * This is a primitive int, so it stays 0 when the situacaoLoteRps element is absent. A 0
	 * therefore can't be told apart from a missing value.
	 */
	private int situacaoLoteRps;

	public List<String> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<String> mensagens) {
		this.mensagens = mensagens;
	}

	public String getNumeroLote() {
		return numeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		this.numeroLote = numeroLote;
	}

	public int getSituacaoLoteRps() {
		return situacaoLoteRps;
	}

	public void setSituacaoLoteRps(int situacaoLoteRps) {
		this.situacaoLoteRps = situacaoLoteRps;
	}
}

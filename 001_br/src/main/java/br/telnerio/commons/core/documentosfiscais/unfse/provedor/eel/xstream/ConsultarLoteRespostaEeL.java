/*
 * Holds a parsed EeL lot query answer: the service messages and every note of the lot, both as
 * repeated elements directly under the return root.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;

@XStreamAlias("return")
public class ConsultarLoteRespostaEeL {

	@XStreamImplicit(itemFieldName = "mensagens")
	private List<String> mensagens;

	/**
	 * Each nfeRpsNotaFiscal element becomes one NfseRpsEeL, kept in document order.
	 */
	@XStreamImplicit(itemFieldName = "nfeRpsNotaFiscal")
	private List<NfseRpsEeL> notasFiscais;

	public List<String> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<String> mensagens) {
		this.mensagens = mensagens;
	}

	public List<NfseRpsEeL> getNotasFiscais() {
		return notasFiscais;
	}

	public void setNotasFiscais(List<NfseRpsEeL> notasFiscais) {
		this.notasFiscais = notasFiscais;
	}
}

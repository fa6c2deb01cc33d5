/*
 * Holds a parsed EeL cancellation answer: the service messages plus one nfeRpsNotaFiscal element
 * read into an NfseRpsEeL.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.List;

@XStreamAlias("return")
public class CancelarNfseRespostaEeL {

	/**
	 * Implicit list, so each mensagens element is read straight into it with no wrapper element.
	 */
	@XStreamImplicit(itemFieldName = "mensagens")
	private List<String> mensagens;

	private NfseRpsEeL nfeRpsNotaFiscal;

	public List<String> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<String> mensagens) {
		this.mensagens = mensagens;
	}

	public NfseRpsEeL getNfeRpsNotaFiscal() {
		return nfeRpsNotaFiscal;
	}

	public void setNfeRpsNotaFiscal(NfseRpsEeL nfeRpsNotaFiscal) {
		this.nfeRpsNotaFiscal = nfeRpsNotaFiscal;
	}
}

/*
 * Maps one retEvento element, the per-event result inside an event-submission reply, to a bean. It
 * holds the version attribute, the infEvento details and the XML signature element, each through
 * XStream annotations.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("retEvento")
public class RetornoEventoNFE {

	/**
	 * Read from the versao attribute of retEvento, not from a child element.
	 */
	@XStreamAsAttribute
	private String versao;

	@XStreamAlias("infEvento")
	private InformacaoRetornoEventoNFE informacaoRetornoEvento;

	/**
	 * Bound to the element named Signature with a capital S, matching the alias exactly.
	 */
	@XStreamAlias("Signature")
	private Signature signature;

	public RetornoEventoNFE() {}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public InformacaoRetornoEventoNFE getInformacaoRetornoEvento() {
		return informacaoRetornoEvento;
	}

	public void setInformacaoRetornoEvento(InformacaoRetornoEventoNFE informacaoRetornoEvento) {
		this.informacaoRetornoEvento = informacaoRetornoEvento;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}
}

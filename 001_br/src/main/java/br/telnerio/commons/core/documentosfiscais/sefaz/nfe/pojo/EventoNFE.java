/*
 * Represents a single evento element: an infEvento payload and its Signature, with xmlns and
 * versao written as attributes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class EventoNFE {
	
	@XStreamAsAttribute
	@XMLNS(xmlns="http://www.portalfiscal.inf.br/nfe")
	private String xmlns;
	
	@XStreamAsAttribute
	private String versao;
	
	@XStreamAlias("infEvento")
	private InformacaoEventoNFE informacaoEvento;
	
	/**
	 * The Signature sits beside infEvento, not inside it.
	 */
	@XStreamAlias("Signature")
	private Signature signature;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/**
	 * Both constructors set versao to 1.00, so an event built from code starts with that version
	 * until setVersao changes it.
	 */
	public EventoNFE() {
		versao = "1.00";
	}
	
	/**
	 * Takes the payload up front, but the Signature stays null until setSignature is called.
	 */
	public EventoNFE(InformacaoEventoNFE informacaoEvento) {
		versao = "1.00";
		this.informacaoEvento = informacaoEvento;
	}

	public InformacaoEventoNFE getInformacaoEvento() {
		return informacaoEvento;
	}

	public void setInformacaoEvento(InformacaoEventoNFE informacaoEvento) {
		this.informacaoEvento = informacaoEvento;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getVersao() {
		return versao;
	}
}

/*
 * Maps the MDFe root element: an xmlns attribute, the main infMDFe block, the supplementary
 * infMDFeSupl block and a Signature element, each bound by XStream annotations. Fields are written
 * in declaration order, so the signature comes after the two info blocks, and a null block is left
 * out of the output.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@SuppressWarnings("unused")
@XStreamAlias("MDFe")
public class ManifestoDocumentoXML {

	/**
	 * Written as an xmlns attribute on MDFe, and the XMLNS annotation carries the namespace value
	 * for this element.
	 */
	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/mdfe")
	private String xmlns;

	@XStreamAlias("infMDFe")
	private InformacaoMDFE informacao;
	
	@XStreamAlias("infMDFeSupl")
	private InformacaoSuplementarMDFE informacaoSuplementarMDFE;

	@XStreamAlias("Signature")
	private Signature signature;

	// GETTERS AND SETTERS

	public InformacaoMDFE getInformacao() {
		return informacao;
	}

	public void setInformacao(InformacaoMDFE informacao) {
		this.informacao = informacao;
	}

	public InformacaoSuplementarMDFE getInformacaoSuplementarMDFE() {
		return informacaoSuplementarMDFE;
	}

	public void setInformacaoSuplementarMDFE(InformacaoSuplementarMDFE informacaoSuplementarMDFE) {
		this.informacaoSuplementarMDFE = informacaoSuplementarMDFE;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

}

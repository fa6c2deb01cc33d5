/*
 * Models the inutNFe request, an infInut payload plus a Signature element, with versao and xmlns
 * both written as attributes.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("inutNFe")
public class EnvioInutilizacaoNFE {

	/**
	 * The version defaults to 3.10 here, while the event envelopes in this package start at 1.00.
	 */
	@XStreamAsAttribute
	private String versao = "3.10";

	@XStreamAsAttribute
	private String xmlns = "http://www.portalfiscal.inf.br/nfe";

	@XStreamAlias("infInut")
	private InutilizacaoNfeXML inutilizacaoNfe;

	@XStreamAlias("Signature")
	private Signature signature;

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	
	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public InutilizacaoNfeXML getInutilizacaoNfe() {
		return inutilizacaoNfe;
	}

	public void setInutilizacaoNfe(InutilizacaoNfeXML inutilizacaoNfe) {
		this.inutilizacaoNfe = inutilizacaoNfe;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

}

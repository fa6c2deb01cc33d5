/*
 * Maps the mdfeProc element, which wraps a manifest under MDFe together with its protMDFe receipt.
 * The fields xmlns and versao are written as attributes of mdfeProc, while the two nested objects
 * become child elements in declaration order.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@SuppressWarnings("unused")
@XStreamAlias("mdfeProc")
public class MdfeDistribuicao {

	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/mdfe")
	private String xmlns;

	@XStreamAsAttribute
	private String versao;

	/**
	 * The field alias names this child when it is nested here, and ManifestoDocumentoXML's own
	 * class alias takes effect only when that class is the root.
	 */
	@XStreamAlias("MDFe")
	private ManifestoDocumentoXML manifestoDocumentoXML;

	@XStreamAlias("protMDFe")
	private ProtocoloRecebimentoMDFE protocoloRecebimentoMDFE;

	// GETTERS AND SETTERS
	
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
	public ManifestoDocumentoXML getManifestoDocumentoXML() {
		return manifestoDocumentoXML;
	}
	public void setManifestoDocumentoXML(ManifestoDocumentoXML manifestoDocumentoXML) {
		this.manifestoDocumentoXML = manifestoDocumentoXML;
	}
	public ProtocoloRecebimentoMDFE getProtocoloRecebimentoMDFE() {
		return protocoloRecebimentoMDFE;
	}
	public void setProtocoloRecebimentoMDFE(ProtocoloRecebimentoMDFE protocoloRecebimentoMDFE) {
		this.protocoloRecebimentoMDFE = protocoloRecebimentoMDFE;
	}

}

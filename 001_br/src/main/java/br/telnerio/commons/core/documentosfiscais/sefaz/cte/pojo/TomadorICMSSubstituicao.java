/*
 * Holds the references for a taker under ICMS substitution: an NF-e key, a document reference
 * block, or a CT-e key, mapped to refNFe, refNF and refCte. Nothing in this class checks how many
 * of the three are set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class TomadorICMSSubstituicao {

	@XStreamAlias(value = "refNFe")
	private String chaveNfe;

	/**
	 * refNF maps to a nested object, while the other two references are plain key strings.
	 */
	@XStreamAlias(value = "refNF")
	private InformacaoDocumentoTomadorSubstituicao informacaoDocumento;

	@XStreamAlias(value = "refCte")
	private String chaveCteTomador;

	public String getChaveNfe() {
		return chaveNfe;
	}

	public void setChaveNfe(String chaveNfe) {
		this.chaveNfe = chaveNfe;
	}

	public InformacaoDocumentoTomadorSubstituicao getInformacaoDocumento() {
		return informacaoDocumento;
	}

	public void setInformacaoDocumento(InformacaoDocumentoTomadorSubstituicao informacaoDocumento) {
		this.informacaoDocumento = informacaoDocumento;
	}

	public String getChaveCteTomador() {
		return chaveCteTomador;
	}

	public void setChaveCteTomador(String chaveCteTomador) {
		this.chaveCteTomador = chaveCteTomador;
	}

}

/*
 * Holds one chNFe key and an optional SegCodBarra value for XStream mapping, and a null field is
 * left out of the written XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("unused")
public class NfeMDFE {
	
	@XStreamAlias("chNFe")
	private String chaveAcesso;
	
	@XStreamAlias("SegCodBarra")
	private String segundaChaveAcesso;

	public NfeMDFE() {
	}

	/**
	 * Sets only the main key, and segundaChaveAcesso stays null until its setter is called.
	 */
	public NfeMDFE(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getSegundaChaveAcesso() {
		return segundaChaveAcesso;
	}

	public void setSegundaChaveAcesso(String segundaChaveAcesso) {
		this.segundaChaveAcesso = segundaChaveAcesso;
	}

}

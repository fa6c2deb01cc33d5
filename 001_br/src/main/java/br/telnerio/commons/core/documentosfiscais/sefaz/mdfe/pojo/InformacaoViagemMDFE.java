/*
 * Holds two trip values, qtdViagens and nroViagem, for XStream mapping.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("unused")
public class InformacaoViagemMDFE {

	/**
	 * Kept as a String, so the text is neither checked as a number nor reformatted when read and
	 * written.
	 */
	@XStreamAlias("qtdViagens")
	private String quantidade;

	@XStreamAlias("nroViagem")
	private String numeroReferencia;

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getNumeroReferencia() {
		return numeroReferencia;
	}

	public void setNumeroReferencia(String numeroReferencia) {
		this.numeroReferencia = numeroReferencia;
	}

}

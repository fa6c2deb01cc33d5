/*
 * Holds the single cLocPrestacao text child of a locPrest element, which ServTinus nests under its
 * locPrest field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("locPrest")
public class LocPrestTinus {

	private String cLocPrestacao;

	public String getcLocPrestacao() {
		return cLocPrestacao;
	}

	public void setcLocPrestacao(String cLocPrestacao) {
		this.cLocPrestacao = cLocPrestacao;
	}

}

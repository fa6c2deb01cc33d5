/*
 * Maps a cServ element to two string fields, cTribNac and xDescServ, which XStream reads and
 * writes under their own field names since neither field has an alias.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("cServ")
public class CServTinus {
	private String cTribNac;
	private String xDescServ;

	public String getcTribNac() {
		return cTribNac;
	}

	public void setcTribNac(String cTribNac) {
		this.cTribNac = cTribNac;
	}

	public String getxDescServ() {
		return xDescServ;
	}

	public void setxDescServ(String xDescServ) {
		this.xDescServ = xDescServ;
	}

}

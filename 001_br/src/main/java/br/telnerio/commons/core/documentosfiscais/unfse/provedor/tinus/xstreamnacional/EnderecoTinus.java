/*
 * XStream mapping for an address element named enderNac. Its seven String fields are written and
 * read as child elements under their own field names. Values pass through exactly as set, with no
 * formatting or checks.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("enderNac")
public class EnderecoTinus {

	private String xLgr;

	private String nro;

	private String xCpl;

	private String xBairro;

	private String cMun;

	/**
	 * No field has its own alias, so each Java field name is the XML element name. Renaming a
	 * field, or changing the case of UF or CEP, changes the element that is written and the one
	 * that is read back.
	 */
	private String UF;

	private String CEP;

	public String getxLgr() {
		return xLgr;
	}

	public void setxLgr(String xLgr) {
		this.xLgr = xLgr;
	}

	public String getNro() {
		return nro;
	}

	public void setNro(String nro) {
		this.nro = nro;
	}

	public String getxCpl() {
		return xCpl;
	}

	public void setxCpl(String xCpl) {
		this.xCpl = xCpl;
	}

	public String getxBairro() {
		return xBairro;
	}

	public void setxBairro(String xBairro) {
		this.xBairro = xBairro;
	}

	public String getcMun() {
		return cMun;
	}

	public void setcMun(String cMun) {
		this.cMun = cMun;
	}

	public String getUF() {
		return UF;
	}

	public void setUF(String UF) {
		this.UF = UF;
	}

	public String getCEP() {
		return CEP;
	}

	public void setCEP(String CEP) {
		this.CEP = CEP;
	}
}

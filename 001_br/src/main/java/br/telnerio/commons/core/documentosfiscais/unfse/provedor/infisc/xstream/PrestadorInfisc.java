/*
 * Maps the Infisc prest element that describes the service provider: identifiers, names, contacts,
 * a nested end address element and the tax regime. Every field is text except the address.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("prest")
public class PrestadorInfisc {

	/**
	 * There are no aliases, so each element takes the exact field name. Renaming a field such as
	 * xNome or CNPJ changes the XML element name.
	 */
	private String CNPJ;

	private String xNome;

	private String xFant;

	private String IM;

	private String IE;

	private String xEmail;

	private String xSite;

	/**
	 * Nested address object. If it is null, XStream writes no end element.
	 */
	private EnderecoPrestadorInfisc end;

	private String fone;

	/**
	 * The regime is free text with no enum behind it here.
	 */
	private String regimeTrib;

	public String getCNPJ() {
		return CNPJ;
	}

	public void setCNPJ(String CNPJ) {
		this.CNPJ = CNPJ;
	}

	public String getxNome() {
		return xNome;
	}

	public void setxNome(String xNome) {
		this.xNome = xNome;
	}

	public String getxFant() {
		return xFant;
	}

	public void setxFant(String xFant) {
		this.xFant = xFant;
	}

	public String getIM() {
		return IM;
	}

	public void setIM(String IM) {
		this.IM = IM;
	}

	public String getIE() {
		return IE;
	}

	public void setIE(String IE) {
		this.IE = IE;
	}

	public String getxEmail() {
		return xEmail;
	}

	public void setxEmail(String xEmail) {
		this.xEmail = xEmail;
	}

	public String getxSite() {
		return xSite;
	}

	public void setxSite(String xSite) {
		this.xSite = xSite;
	}

	public EnderecoPrestadorInfisc getEnd() {
		return end;
	}

	public void setEnd(EnderecoPrestadorInfisc end) {
		this.end = end;
	}

	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	public String getRegimeTrib() {
		return regimeTrib;
	}

	public void setRegimeTrib(String regimeTrib) {
		this.regimeTrib = regimeTrib;
	}
}

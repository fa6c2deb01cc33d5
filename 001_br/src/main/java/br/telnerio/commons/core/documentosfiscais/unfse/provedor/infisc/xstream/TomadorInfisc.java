/*
 * Maps the TomS element as a set of string fields written as child elements, plus a nested
 * EnderecoTomadorInfisc under ender, all set and read through plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TomS")
public class TomadorInfisc {
	/**
	 * Names such as CPF, CNPJ and IE are uppercase and become the element names as written. Their
	 * setters assign without this, which works only because the lowercase parameter names differ
	 * in case from the fields.
	 */
	private String CPF;
	private String CNPJ;
	private String xNome;
	/**
	 * ender stays null until it is set, and while it is null no address element is written.
	 */
	private EnderecoTomadorInfisc ender;
	private String xEmail;
	private String IE;
	private String IM;
	private String IME;
	private String fone;
	private String fone2;
	
	public String getCPF() {
		return CPF;
	}
	public void setCPF(String cpf) {
		CPF = cpf;
	}
	public String getCNPJ() {
		return CNPJ;
	}
	public void setCNPJ(String cnpj) {
		CNPJ = cnpj;
	}
	public String getxNome() {
		return xNome;
	}
	public void setxNome(String xNome) {
		this.xNome = xNome;
	}
	public EnderecoTomadorInfisc getEnder() {
		return ender;
	}
	public void setEnder(EnderecoTomadorInfisc ender) {
		this.ender = ender;
	}
	public String getxEmail() {
		return xEmail;
	}
	public void setxEmail(String xEmail) {
		this.xEmail = xEmail;
	}
	public String getIE() {
		return IE;
	}
	public void setIE(String ie) {
		IE = ie;
	}
	public String getIM() {
		return IM;
	}
	public void setIM(String im) {
		IM = im;
	}
	public String getIME() {
		return IME;
	}
	public void setIME(String ime) {
		IME = ime;
	}
	public String getFone() {
		return fone;
	}
	public void setFone(String fone) {
		this.fone = fone;
	}
	public String getFone2() {
		return fone2;
	}
	public void setFone2(String fone2) {
		this.fone2 = fone2;
	}
}

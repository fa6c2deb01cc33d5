/*
 * Plain bean that XStream writes as a Toma element; fields without an alias become child elements
 * named exactly as the field, so renaming CPF or xNome changes the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Toma")
public class TomadorTinus {
	private String CPF;
	private String xNome;
	@XStreamAlias("end")
	private EndTinus end;
	private String email;
	
	public String getCPF() {
		return CPF;
	}

	public void setCPF(String CPF) {
		this.CPF = CPF;
	}

	public String getxNome() {
		return xNome;
	}

	public void setxNome(String xNome) {
		this.xNome = xNome;
	}

	public EndTinus getEnd() {
		return end;
	}

	public void setEnd(EndTinus end) {
		this.end = end;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
}

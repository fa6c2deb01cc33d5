/*
 * Maps a Prest element with CNPJ, IM and email text children, each named after its field, plus a
 * nested regTrib block.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Prest")
public class PrestadorTinus {
	/**
	 * The uppercase names CNPJ and IM are the element names, so renaming these fields changes the
	 * XML.
	 */
	private String CNPJ;
	private String IM;
	private String email;

	@XStreamAlias("regTrib")
	private RegTribTinus regTrib;

	public String getCNPJ() {
		return CNPJ;
	}

	public void setCNPJ(String cNPJ) {
		CNPJ = cNPJ;
	}

	public String getIM() {
		return IM;
	}

	public void setIM(String iM) {
		IM = iM;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public RegTribTinus getRegTrib() {
		return regTrib;
	}

	public void setRegTrib(RegTribTinus regTrib) {
		this.regTrib = regTrib;
	}

}

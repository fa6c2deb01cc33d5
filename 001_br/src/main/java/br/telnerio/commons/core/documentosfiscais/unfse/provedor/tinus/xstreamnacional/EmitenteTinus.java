/*
 * Maps an Emit element with CNPJ, IM, xNome, xFant and email text children, each named after its
 * field, plus an address that XStream writes as enderNac instead of its field name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Emit")
public class EmitenteTinus {
	/**
	 * The uppercase field names CNPJ and IM are also the element names, so renaming these fields
	 * changes the XML. Their setters assign without this because the parameter names differ.
	 */
	private String CNPJ;
	private String IM;
	private String xNome;
	private String xFant;
	
	@XStreamAlias("enderNac")
	private EnderecoTinus endereco;
	
	private String email;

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

	public EnderecoTinus getEndereco() {
		return endereco;
	}

	public void setEndereco(EnderecoTinus endereco) {
		this.endereco = endereco;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}

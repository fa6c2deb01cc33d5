/*
 * Extends the shared address with a fone element; XStream writes the inherited address fields
 * before this one.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class EnderecoEmitenteCTe extends EnderecoCTe {

	@XStreamAlias("fone")
	private String telefone;

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
}

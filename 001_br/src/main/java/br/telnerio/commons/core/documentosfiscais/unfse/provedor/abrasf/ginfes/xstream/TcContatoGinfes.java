/*
 * Contact data written by XStream as a Contato element with Telefone and Email children under the
 * tipos prefix, which an enclosing element must declare.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Contato")
public class TcContatoGinfes {

	@XStreamAlias("tipos:Telefone")
	private String Telefone;

	/**
	 * Starts null, so no Email element is written until setEmail supplies a value.
	 */
	@XStreamAlias("tipos:Email")
	private String Email = null;

	public String getTelefone() {
		return Telefone;
	}

	public void setTelefone(String telefone) {
		Telefone = telefone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
}

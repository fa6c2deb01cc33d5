/*
 * Maps the Contato element. XStream uses field names as element names, so the capitalized Telefone
 * and Email are written exactly as spelled. A null field is omitted.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Contato")
public class TcContato {

	private String Telefone = null;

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

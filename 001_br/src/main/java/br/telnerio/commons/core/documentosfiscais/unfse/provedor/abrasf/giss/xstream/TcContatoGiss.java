/*
 * Holds a contact's phone numbers and e-mails for XStream, which writes each list entry as its own
 * tipos:Telefone or tipos:Email element with no wrapper, so an empty list writes nothing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Contato")	
public class TcContatoGiss {
	
	@XStreamImplicit(itemFieldName = "tipos:Telefone")
	@XStreamAlias("tipos:Telefone")	
	private List<String> Telefone;
	
	@XStreamImplicit(itemFieldName = "tipos:Email")	
	@XStreamAlias("tipos:Email")	
	private List<String> Email = new ArrayList<String>();

	public TcContatoGiss(){
		Telefone = new ArrayList<String>();
	}
	
	public List<String> getTelefone() {
		return Telefone;
	}

	/**
	 * Stores the given list object itself; passing null makes a later addTelefone throw
	 * NullPointerException, and the same holds for setEmail and addEmail.
	 */
	public void setTelefone(List<String> telefone) {
		Telefone = telefone;
	}

	public List<String> getEmail() {
		return Email;
	}

	public void addEmail(String email) {
		Email.add(email);
	}

	public void addTelefone(String telefone) {
		Telefone.add(telefone);
	}
	
	public void setEmail(List<String> email) {
		Email = email;
	}
	
}

/*
 * Holds contact data as two repeated lists, Telefone and Email, that XStream writes as sibling
 * elements inside a Contato element. The add methods append to the current lists, and the setters
 * replace them.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("Contato")
public class TcContato {
    /**
     * With an implicit list, each phone number becomes its own Telefone element and there is no
     * wrapper element around them.
     */
    @XStreamImplicit(itemFieldName="Telefone")
    private List<String> Telefone;

    @XStreamImplicit(itemFieldName="Email")
    private List<String> Email = new ArrayList<String>();


    /**
     * Both lists start empty on construction, so add methods work on a new instance. After
     * setTelefone(null) or setEmail(null), the matching add method throws NullPointerException.
     */
    public TcContato() {
         this.Telefone = new ArrayList<String>();
    }

    public List<String> getTelefone() {
        return Telefone;
    }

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

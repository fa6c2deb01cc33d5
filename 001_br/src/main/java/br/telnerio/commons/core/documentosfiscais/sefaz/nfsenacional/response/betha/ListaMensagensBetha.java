/*
 * Collects the mensagem elements of a message list as MensagemItemBetha items.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

public class ListaMensagensBetha {
	
	  /**
	   * Implicit items sit directly under the list element. A new instance starts with an empty,
	   * mutable list.
	   */
	  @XStreamImplicit(itemFieldName = "mensagem")
	    private List<MensagemItemBetha> mensagens = new ArrayList<>();

	    public List<MensagemItemBetha> getMensagens() {
	        return mensagens;
	    }

	    public void setMensagens(List<MensagemItemBetha> mensagens) {
	        this.mensagens = mensagens;
	    }
}

/*
 * Carries what is needed to transmit an event: the event request, the event itself, and the access
 * key of the document it refers to, plus the branch id stored through the inherited setIdFilial.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;

public class TransmitirEventoRequest extends PojoRemoto {

    private PedidoEvento pedidoEvento;
    private Evento evento;
	private String chaveAcesso;


    /**
     * Leaves every field null. Callers using this constructor must fill the request through the
     * setters before sending it.
     */
    public TransmitirEventoRequest() 
    {

    }

	/**
	 * The three objects are stored as given. Nothing here checks that the event and the access key
	 * refer to the same document.
	 */
	public TransmitirEventoRequest(Long idFilial, PedidoEvento pedidoEvento, Evento evento, String chaveAcesso) {
		super();
		this.setIdFilial(idFilial);
		this.pedidoEvento = pedidoEvento;
		this.evento = evento;
		this.chaveAcesso = chaveAcesso;
	}


	public PedidoEvento getPedidoEvento() {
		return pedidoEvento;
	}


	public void setPedidoEvento(PedidoEvento pedidoEvento) {
		this.pedidoEvento = pedidoEvento;
	}


	public Evento getEvento() {
		return evento;
	}


	public void setEvento(Evento evento) {
		this.evento = evento;
	}


	public String getChaveAcesso() {
		return chaveAcesso;
	}


	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}
}

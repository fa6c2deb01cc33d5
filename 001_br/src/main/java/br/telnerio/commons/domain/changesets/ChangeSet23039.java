/*
 * Changeset tagged 6.9.88 that overrides two AbstractChangeSet hooks. Its executa makes three
 * adicionarColuna calls with values from OrderDetails and TicketRequestSelfParking, and its
 * adicionarScripts registers one script through addScript. Neither hook calls the other.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

@DBChangeset("6.9.88")
public class ChangeSet23039 extends AbstractChangeSet {

	public ChangeSet23039() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
		adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
		
	}
	/**
	 * This is the only hook here that adds a script, and the value passed to addScript comes from
	 * OrderDetails.IiIIiiiiiiIiiI.
	 */
	@Override
	public void adicionarScripts() {
		addScript(OrderDetails.IiIIiiiiiiIiiI(""));
	}

}

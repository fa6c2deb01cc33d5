/*
 * Changeset tagged 6.9.174 whose executa calls adicionarColuna twice. Each call takes its first
 * argument from PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI and its second from
 * ContainerExpContaPos.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import evlarix.unipluspos.ContainerExpContaPos;

@DBChangeset("6.9.174")
public class ChangeSet22855 extends AbstractChangeSet {

	public ChangeSet22855() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// Both calls have the same shape, and an exception from the first stops the second from
		// running.
		adicionarColuna(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI(""));
		
	}

}

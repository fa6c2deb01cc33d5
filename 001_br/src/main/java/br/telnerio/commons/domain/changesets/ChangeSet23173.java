/*
 * Changeset tagged 6.9.92, the same version string as ChangeSet23152 and ChangeSet23161. Its
 * executa makes one adicionarColuna call with values from OrderItem and TcValores.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;

@DBChangeset("6.9.92")
public class ChangeSet23173 extends AbstractChangeSet {

	public ChangeSet23173() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// OrderItem supplies the first argument and TcValores supplies the second.
		adicionarColuna(OrderItem.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""));
		
	}

}

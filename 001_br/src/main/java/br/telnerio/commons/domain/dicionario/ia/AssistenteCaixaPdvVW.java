/*
 * Defines a database view whose name goes to the superclass constructor and whose SQL text comes
 * from getSQL.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import evlarix.unipluspos.CacheTemporario;

public class AssistenteCaixaPdvVW extends Visao {

	public AssistenteCaixaPdvVW() {
		super(ShippingItem.IiIIiiiiiiIiiI(""), CacheTemporario.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public String getSQL() {
		return ShippingItem.IiIIiiiiiiIiiI("");
	}

	@Override
	public void executaQuandoCriar(){
		
		// Once the view exists, select is granted on it by the name passed to the superclass.
		UniplusUserLeia.concederSelectNaView(getNome());
	}
}

/*
 * Changeset tagged 6.9.239 that adds one column, passing adicionarColuna a value from Delivery and
 * one from PedidoReferenceSystemCommerceHub2bEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@DBChangeset("6.9.239")
public class ChangeSet26528 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This is the only step; the class overrides no executarPatch.
        adicionarColuna(Delivery.IiIIiiiiiiIiiI(""), 
                PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }
}

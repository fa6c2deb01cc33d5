/*
 * Declares a changeset tagged 6.12.12 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

@DBChangeset("6.12.12")
public class ChangeSet381187 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from AtualizarRastreioPedidoEcommerceTrayCommerce and the
        // second from PedidoEntregaCommerceHub2bEcommerce. Both lookups happen when executa runs,
        // not when the class loads.
        adicionarColuna(AtualizarRastreioPedidoEcommerceTrayCommerce.decodificar(""),PedidoEntregaCommerceHub2bEcommerce.decodificar(""));
    }
}

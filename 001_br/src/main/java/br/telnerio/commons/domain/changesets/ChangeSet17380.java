/*
 * Schema changeset that adds two columns in executa and registers one script in adicionarScripts.
 * The names come from TicketRequestSelfParking and
 * PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

@DBChangeset("6.9.1")
public class ChangeSet17380 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Both calls share the same argument order, a TicketRequestSelfParking name first and a
        // PedidoExtensaoAtributoMagentoEcommerce name second.
        adicionarColuna(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(TicketRequestSelfParking.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // The script text is taken from TicketRequestSelfParking.
        addScript(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
    }
}

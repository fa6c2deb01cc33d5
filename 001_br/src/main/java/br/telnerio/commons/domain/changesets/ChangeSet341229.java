/*
 * Change set tagged "6.12.1" whose executa first makes three adicionarTabela calls and then nine
 * adicionarColuna calls, all through the inherited AbstractChangeSet methods. The table arguments
 * alternate between Doc and PedidoReferenceSystemCommerceHub2bEcommerce as IiIIiiiiiiIiiI hosts.
 * Every column call takes a PedidoReferenceSystemCommerceHub2bEcommerce result first and a Doc
 * result second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import evlarix.integracao.anotaai.json.Doc;

@DBChangeset("6.12.1")
public class ChangeSet341229 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // All table calls come before the column calls, so a column added to one of these tables
        // finds its table step already run.
        adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
        adicionarTabela(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        adicionarTabela(Doc.IiIIiiiiiiIiiI(""));
        // Each of the nine column calls evaluates IiIIiiiiiiIiiI separately; an exception in one
        // call stops all the calls after it.
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
    }
}

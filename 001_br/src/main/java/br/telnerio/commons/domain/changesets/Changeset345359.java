/*
 * Makes three adicionarColuna calls from executa under @DBChangeset("6.12.78"), and the first two
 * pair a PedidoReferenceSystemCommerceHub2bEcommerce value with a Boleto value.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

@DBChangeset("6.12.78")
public class Changeset345359 extends AbstractChangeSet 
{
    public Changeset345359() 
    {
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        adicionarColuna(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        // Unlike the two calls above, the first argument here is a literal, and the
        // PedidoReferenceSystemCommerceHub2bEcommerce value moves to the second position.
        adicionarColuna("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }
}

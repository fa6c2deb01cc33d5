/*
 * Changeset tied to version 6.9.1 whose executa adds two columns through adicionarColuna. Each
 * call takes its first name from Endereco.IiIIiiiiiiIiiI and its second from
 * PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI, and the two calls run in sequence.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;

@DBChangeset("6.9.1")
public class ChangeSet20096 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        adicionarColuna(Endereco.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        adicionarColuna(Endereco.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
    }
}

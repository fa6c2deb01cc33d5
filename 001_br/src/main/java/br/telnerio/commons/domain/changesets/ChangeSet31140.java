/*
 * Declares a change set whose executa makes a single adicionarColuna call with values from
 * Tributacao and PedidoReferenceSystemCommerceHub2bEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import evdemex.pojo.Tributacao;

@DBChangeset(value = "6.10.47")
public class ChangeSet31140 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // If the helper throws UnicoMensagemUsuarioException, it passes out unchanged, because
        // executa declares it and catches nothing.
        adicionarColuna(Tributacao.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }
}

/*
 * Changeset tagged 6.9.236 whose executa makes two adicionarColuna calls, taking its arguments
 * from AtualizarProdutoNuvemShopEcommerce and VendasGourmetPedido.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

@DBChangeset(value = "6.9.236")
public class ChangeSet26673 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // In both calls the first argument comes from AtualizarProdutoNuvemShopEcommerce and the
        // second from VendasGourmetPedido. The calls run in written order.
        adicionarColuna(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
        adicionarColuna(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
    }
}

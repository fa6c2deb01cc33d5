/*
 * Declares a changeset tagged 6.11.45. That tag is lower than ChangeSet37628's 6.11.67 even though
 * this class number is higher, so class numbers and version tags do not follow the same order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

@DBChangeset("6.11.45")
public class ChangeSet37693 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The one adicionarColuna call takes its two arguments from decodificar on two different
        // imported classes, evaluated left to right before the call.
        adicionarColuna(CadastrarProdutoCategoriaCommerceHub2bEcommerce.decodificar(""), AtualizarProdutoNuvemShopEcommerce.decodificar(""));
    }

}

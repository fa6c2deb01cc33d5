/*
 * Defines a changeset class with the @DBChangeset string "6.12.77" and no state of its own. Its
 * executa makes six adicionarColuna calls. Each takes its first argument from
 * Totals.IiIIiiiiiiIiiI and its second from
 * CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

@DBChangeset("6.12.77")
public class Changeset432749 extends AbstractChangeSet {
    /**
     * The calls run strictly in order. An exception from any one of them ends executa and skips
     * the rest.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(Totals.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(Totals.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        adicionarColuna(Totals.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(Totals.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        adicionarColuna(Totals.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(Totals.IiIIiiiiiiIiiI(""), CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }
}

/*
 * Declares a changeset tagged 6.9.113 whose executa runs four inherited helpers in order. The
 * first two are adicionarColuna calls built from the CresceVendasPromocaoProduto and
 * CadastroProdutoAtributoEcommerceWooCommerce lookups. The last two are one adicionarColuna and
 * one alterarColuna, each pairing a lookup result with the literal empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CadastroProdutoAtributoEcommerceWooCommerce;

@DBChangeset(value = "6.9.113")
public class ChangeSet23571 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarColuna(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        adicionarColuna(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

        // Here the empty literal is the first argument and the lookup result is the second; the
        // alterarColuna call below reverses that placement.
        adicionarColuna("", CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));

        alterarColuna(CadastroProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
    }

}

/*
 * Changeset tagged 6.11.17 that adds one column, passing strings from
 * ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI and PromptControler.IiIIiiiiiiIiiI to
 * adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

@DBChangeset("6.11.17")
public class ChangeSet35305 extends AbstractChangeSet {

    /**
     * Only executa is overridden, so any other step defined by AbstractChangeSet keeps its
     * inherited behavior.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), PromptControler.IiIIiiiiiiIiiI(""));
    }
}

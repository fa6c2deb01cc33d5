/*
 * Changeset for version 6.12.19 that overrides two AbstractChangeSet hooks: executa makes one
 * adicionarColuna call and adicionarScripts registers one script through addScript, both drawing a
 * value from Vendedor.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

@DBChangeset("6.12.19")
public class ChangeSet321462 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(Vendedor.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
    }

    /**
     * The script handed to addScript is whatever the lookup returns when this hook runs.
     */
    @Override
    public void adicionarScripts() {
        addScript(Vendedor.IiIIiiiiiiIiiI(""));
    }
}

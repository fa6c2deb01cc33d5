/*
 * Changeset 6.12.8 makes one adicionarColuna call in executa. Both strings come from
 * IiIIiiiiiiIiiI, called on two unrelated classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

@DBChangeset("6.12.8")
public class ChangeSet374037 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The same argument character goes to two different classes' IiIIiiiiiiIiiI, so the two
        // resulting strings need not be equal.
        adicionarColuna(ClienteMercosEcommerce.IiIIiiiiiiIiiI("\uE5BA"), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("\uE5BA"));
    }
}

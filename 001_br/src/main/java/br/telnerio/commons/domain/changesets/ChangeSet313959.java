/*
 * Changeset whose executa makes two adicionarColuna calls, each with strings from
 * ValorCategoriaCommerceNuvemShopEcommerce and Turno.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

@DBChangeset("6.11.100")
public class ChangeSet313959 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
        // Reached only when the first call returns normally, and an exception here leaves the
        // first call's change in place, since nothing in executa undoes it.
        this.adicionarColuna(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""));
    }
}

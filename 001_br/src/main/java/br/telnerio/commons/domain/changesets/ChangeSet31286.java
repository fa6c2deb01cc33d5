/*
 * Changeset whose only work is one adicionarColuna call in executa, with both arguments taken from
 * IiIIiiiiiiIiiI on two unrelated classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

/**
 * Shares the DBChangeset value 6.10.37 with ChangeSet31364, so the label alone does not single out
 * one class.
 */
@DBChangeset("6.10.37")
public class ChangeSet31286 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(ItemFeed.IiIIiiiiiiIiiI(""), FeeDetail.IiIIiiiiiiIiiI(""));
    }
}

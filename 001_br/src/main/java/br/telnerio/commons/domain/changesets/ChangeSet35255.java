/*
 * Changeset tagged 6.11.25 that makes two adicionarColuna calls with strings from
 * AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI and
 * RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

/**
 * Shares the 6.11.25 tag with ChangeSet35047, so two classes declare the same version value.
 */
@DBChangeset("6.11.25")
public class ChangeSet35255 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The two lines are identical in source. They run in order, and the second is skipped if
        // the first throws.
        this.adicionarColuna(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }
}

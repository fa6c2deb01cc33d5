/*
 * Changeset tagged 6.11.22 that overrides only executa, adding a single column whose two arguments
 * come from PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI and ClientSelfParkingUrl.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;

@DBChangeset("6.11.22")
public class ChangeSet35060 extends AbstractChangeSet {


    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Nothing here catches it, so a UnicoMensagemUsuarioException from this call propagates
        // out of executa unchanged.
        this.adicionarColuna(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
    }

}

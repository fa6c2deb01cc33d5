/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Its arguments
 * come from static IiIIiiiiiiIiiI calls on MetaDataPedidoEcommerceWooCommerce and
 * ECommerceWSClient.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

@DBChangeset("6.12.22")
public class ChangeSet392658 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // An exception from either argument call or from the helper ends executa at this line.
        this.adicionarColuna(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ECommerceWSClient.IiIIiiiiiiIiiI(""));
    }

}

/*
 * Lets an enterprise increment be applied only when the current license is already enterprise.
 * Neither argument is read, so the result depends only on LicencaManager's state.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.MidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ListaMarketPlaceOrderPedidoCompletoTrayEcommerce;

public class ValidadorIncrementoEnterprise implements InterfaceValidadorLicenca {

    @Override
    public void validar(final String chaveAtivacao, final String serialPOS)
            throws UnicoMensagemUsuarioException {
        // A non-enterprise installation is rejected whatever key or serial is passed in.
        if (!LicencaManager.getInstance().isEnterprise()) {
            throw new UnicoMensagemUsuarioException(ListaMarketPlaceOrderPedidoCompletoTrayEcommerce.IiIIiiiiiiIiiI(""), MidiaEcommerceMagazord.IiIIiiiiiiIiiI(""));
        }
    }

}

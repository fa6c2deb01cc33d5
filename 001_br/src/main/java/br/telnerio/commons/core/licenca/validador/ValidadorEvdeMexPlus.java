/*
 * Blocks the operation with a user-message exception when the license manager's UniPdv Plus check,
 * given the reason text, returns true. A normal return means the check passed.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.CancelarPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoEntregaREST;

public class ValidadorEvdeMexPlus implements InterfaceValidadorLicenca
{
    @Override
    public void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException
    {
        if (LicencaManager.getInstance().isUniPdvPlus(motivoExcecaoI18N))
        {
            // The message wraps motivoExcecaoI18N between two fixed texts, so the caller's reason
            // appears in what the user sees. A null reason would show as the text null.
            throw new UnicoMensagemUsuarioException(CancelarPedidoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), EnderecoEntregaREST.IiIIiiiiiiIiiI("") + motivoExcecaoI18N + CancelarPedidoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
    }
}

/*
 * Converts a CEP by keeping only its digits and laying them out with Util.formatarString, using
 * the format text from CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.modulo.importacao.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;

public class CepConversor implements InterfaceConversor<String, String> {

    @Override
    public String converterValor(String cep) throws UnicoMensagemUsuarioException {
        return Util.formatarString(Util.apenasNumeros(cep), CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
    }
}

/*
 * Binds ImpressaoDAV printing to orders by handing the session, the /relatorios/pvdav/pedido
 * report path and TipoDocumentoDAV.PEDIDO to the parent constructor.
 */
package br.telnerio.commons.modulo.pvdav.impressao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;

public class ImpressaoPedido extends ImpressaoDAV {
    public ImpressaoPedido(Sessao sessao) {
        super(sessao, OrderItem.IiIIiiiiiiIiiI(""), "/relatorios/pvdav/pedido", TipoDocumentoDAV.PEDIDO);
    }
}

/*
 * Holds the ConfirmacaoCancelamento element and its Pedido block.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConfirmacaoCancelamento")
public class TcConfirmacaoCancelamento2 {

    /**
     * Id is written and read as an attribute of the element, not as a child element; a null Id
     * writes no attribute.
     */
    @XStreamAsAttribute
    private String Id;

    private TcPedidoCancelamento2 Pedido;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public TcPedidoCancelamento2 getPedido() {
        return Pedido;
    }

    public void setPedido(TcPedidoCancelamento2 pedido) {
        Pedido = pedido;
    }
}

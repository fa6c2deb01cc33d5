/*
 * Wraps the cancellation request details in a PedidoCancelamento element and lets a caller put a
 * namespace declaration on it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("PedidoCancelamento")
public class TcPedidoCancelamento1 {

    /**
     * XStream writes this as an ordinary attribute named xmlns, so the namespace appears only when
     * a caller sets it; null leaves the element without one.
     */
    @XStreamAsAttribute
    private String xmlns;

    private TcInfPedidoCancelamento1 InfPedidoCancelamento;

    public TcInfPedidoCancelamento1 getInfPedidoCancelamento() {
        return InfPedidoCancelamento;
    }

    public void setInfPedidoCancelamento(TcInfPedidoCancelamento1 infPedidoCancelamento) {
        this.InfPedidoCancelamento = infPedidoCancelamento;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }
}

/*
 * Wraps a ConsultarTributacoesBA bean as an Axis2 ADBDataSource, so an object model can hold it
 * and write it out only when asked. Calling serialize hands the factory and writer back to the
 * bean under that class's own element name.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesBADataSource extends ADBDataSource {
    private final AlertaFiscalSoapStub.ConsultarTributacoesBA owner;
    private final OMFactory factory;

    ConsultarTributacoesBADataSource(AlertaFiscalSoapStub.ConsultarTributacoesBA owner, ADBBean adbObject, QName elementQName, OMFactory factory) {
        super(adbObject, elementQName);
        this.factory = factory;
        // A null owner throws NullPointerException at construction rather than during serialize.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(MTOMAwareXMLStreamWriter mtomWriter) throws XMLStreamException {
        // Always writes under the owner class's fixed MY_QNAME. The elementQName given to the
        // constructor only reaches the superclass and does not change the output name.
        this.owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesBA.MY_QNAME, this.factory, mtomWriter);
    }
}

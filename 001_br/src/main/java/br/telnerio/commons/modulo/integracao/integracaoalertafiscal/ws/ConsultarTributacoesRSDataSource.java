/*
 * Defers writing a ConsultarTributacoesRS bean as XML until Axis2 asks, then lets the bean
 * serialize itself using the stored factory.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRSDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesRS owner;

    ConsultarTributacoesRSDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesRS owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // A null owner throws NullPointerException at construction rather than during
        // serialization.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Uses the bean's MY_QNAME for the element name, so the parentQName given to the
        // constructor does not affect the output.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesRS.MY_QNAME, factory, xmlWriter);
    }

}

/*
 * Lets Axis2 write a ConsultarTributacoesMG bean as XML on demand, by keeping the bean and factory
 * and passing both to the bean's own serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesMGDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesMG owner;

    ConsultarTributacoesMGDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesMG owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // A null owner throws NullPointerException here, at construction, rather than later inside
        // serialize.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // The element name comes from the bean's MY_QNAME, so the parentQName passed to the
        // constructor does not change the written tag.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesMG.MY_QNAME, factory, xmlWriter);
    }

}

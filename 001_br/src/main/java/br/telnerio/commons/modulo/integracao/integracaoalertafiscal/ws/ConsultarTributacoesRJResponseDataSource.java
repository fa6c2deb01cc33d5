/*
 * Wraps a ConsultarTributacoesRJResponse bean so Axis2 can stream it as XML on demand; serialize
 * hands the stored factory and writer to the bean.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRJResponseDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesRJResponse owner;

    ConsultarTributacoesRJResponseDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesRJResponse owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // A null owner causes NullPointerException here; the factory is stored as given without a
        // check.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // The element name is fixed by the response's MY_QNAME, whatever parentQName the
        // constructor received.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesRJResponse.MY_QNAME, factory, xmlWriter);
    }

}

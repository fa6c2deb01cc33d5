/*
 * Holds a ConsultarTributacoesPRResponse bean so Axis2 can serialize it lazily; serialize passes
 * the writer and stored factory to the bean's own serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesPRResponseDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesPRResponse owner;

    ConsultarTributacoesPRResponseDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesPRResponse owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // NullPointerException here if owner is null; factory is stored as given without a check.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Always writes under the response's MY_QNAME, whatever parentQName was passed in.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesPRResponse.MY_QNAME, factory, xmlWriter);
    }

}

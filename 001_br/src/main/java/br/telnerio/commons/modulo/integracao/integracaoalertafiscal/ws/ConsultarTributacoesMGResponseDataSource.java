/*
 * Wraps a ConsultarTributacoesMGResponse bean so Axis2 can stream it as XML later; serialize sends
 * the stored factory and writer to the bean itself.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesMGResponseDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesMGResponse owner;

    ConsultarTributacoesMGResponseDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesMGResponse owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // Rejects a null owner immediately with NullPointerException; the factory is stored as
        // given and not checked.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Writes under the response type's MY_QNAME, ignoring the parentQName passed to the
        // constructor.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesMGResponse.MY_QNAME, factory, xmlWriter);
    }

}

/*
 * Lets Axis2 stream a ConsultarTributacoesPR bean as XML on request: the constructor keeps the
 * bean and factory, and serialize forwards both to the bean.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesPRDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesPR owner;

    ConsultarTributacoesPRDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesPR owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // A null owner throws NullPointerException at construction instead of during
        // serialization.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // The tag written is the bean's MY_QNAME; the parentQName handed to the constructor does
        // not affect it.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesPR.MY_QNAME, factory, xmlWriter);
    }

}

/*
 * Defers XML output of a ConsultarTributacoesMGResult_type0 bean until Axis2 asks for it, then has
 * the bean write itself with the stored factory.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesMGResult_type0DataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesMGResult_type0 owner;

    ConsultarTributacoesMGResult_type0DataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesMGResult_type0 owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // Null owner fails fast with NullPointerException.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Unlike the request and response sources, the element name here is the parentQName given
        // to the constructor, so callers choose the tag this result is written as.
        owner.serialize(parentQName, factory, xmlWriter);
    }

}

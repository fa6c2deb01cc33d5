/*
 * Lets Axis2 write a ConsultarTributacoesRJResult_type0 bean lazily, passing the stored factory
 * and the writer to the bean's own serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRJResult_type0DataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesRJResult_type0 owner;

    ConsultarTributacoesRJResult_type0DataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesRJResult_type0 owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // Fails fast with NullPointerException on a null owner.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // The tag written is the parentQName given to the constructor, not a constant, so whoever
        // creates this source picks the element name for the result.
        owner.serialize(parentQName, factory, xmlWriter);
    }

}

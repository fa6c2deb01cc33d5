/*
 * Holds a ConsultarTributacoesRJFinalResponse bean for deferred Axis2 serialization; serialize
 * forwards the writer and stored factory to the bean's own serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRJFinalResponseDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResponse owner;

    ConsultarTributacoesRJFinalResponseDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResponse owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // Null owner fails immediately with NullPointerException; the factory is kept as given and
        // not checked.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Always uses the response type's MY_QNAME as the element name, ignoring the constructor's
        // parentQName.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesRJFinalResponse.MY_QNAME, factory, xmlWriter);
    }

}

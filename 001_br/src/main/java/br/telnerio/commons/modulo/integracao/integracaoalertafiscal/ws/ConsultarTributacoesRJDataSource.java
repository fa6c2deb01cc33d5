/*
 * Wraps a ConsultarTributacoesRJ bean so Axis2 can write it as XML when needed, handing the stored
 * factory and the writer to the bean.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRJDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesRJ owner;

    ConsultarTributacoesRJDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesRJ owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // A null owner is rejected here with NullPointerException, before any serialization is
        // attempted.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // Uses the bean's MY_QNAME as the element name, so the parentQName argument has no effect
        // on the output tag.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesRJ.MY_QNAME, factory, xmlWriter);
    }

}

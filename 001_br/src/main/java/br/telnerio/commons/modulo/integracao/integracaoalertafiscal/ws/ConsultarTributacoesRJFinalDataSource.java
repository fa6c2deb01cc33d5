/*
 * Lets Axis2 stream a ConsultarTributacoesRJFinal bean as XML lazily: the constructor stores the
 * bean and factory, and serialize asks the bean to write itself.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRJFinalDataSource extends ADBDataSource {
    private final OMFactory factory;
    private final AlertaFiscalSoapStub.ConsultarTributacoesRJFinal owner;

    ConsultarTributacoesRJFinalDataSource(
            AlertaFiscalSoapStub.ConsultarTributacoesRJFinal owner,
            ADBBean parentObject,
            QName parentQName,
            OMFactory factory) {
        super(parentObject, parentQName);

        this.factory = factory;
        // NullPointerException is thrown at construction if owner is null, not later in serialize.
        this.owner = Objects.requireNonNull(owner);
    }

    @Override
    public void serialize(final MTOMAwareXMLStreamWriter xmlWriter) throws XMLStreamException {
        // The written tag comes from MY_QNAME on the bean type; the parentQName given to the
        // constructor does not change it.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesRJFinal.MY_QNAME, factory, xmlWriter);
    }

}

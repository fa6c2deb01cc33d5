/*
 * Wraps an AlertaFiscalSoapStub.ValidationSoapHeaderE as an Axiom data source whose serialize call
 * passes the writing back to the owner, unlike its sibling sources ignoring the name the
 * superclass stored.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ValidationSoapHeaderEDataSource extends ADBDataSource {
    /**
     * Set once at construction and passed unchanged to the owner on every write.
     */
    final OMFactory factory;
    final AlertaFiscalSoapStub.ValidationSoapHeaderE owner;

    ValidationSoapHeaderEDataSource(AlertaFiscalSoapStub.ValidationSoapHeaderE owner, ADBBean bean, QName qName,
            OMFactory factory) {
        // The qName argument is kept by the superclass as parentQName, yet it has no effect on the
        // element name this source writes.
        super(bean, qName);
        this.factory = factory;
        this.owner = owner;
    }

    @Override
    public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
        // the element is always written under its own fixed name
        this.owner.serialize(AlertaFiscalSoapStub.ValidationSoapHeaderE.MY_QNAME, this.factory, writer);
    }
}

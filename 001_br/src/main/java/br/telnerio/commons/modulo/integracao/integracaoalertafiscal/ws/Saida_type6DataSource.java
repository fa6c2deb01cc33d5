/*
 * Wraps an AlertaFiscalSoapStub.Saida_type6 as an Axiom data source: the superclass keeps the bean
 * and element name, and each serialize call passes the writing back to the owner.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class Saida_type6DataSource extends ADBDataSource {
    /**
     * Set once at construction and passed unchanged to the owner on every write.
     */
    final OMFactory factory;
    final AlertaFiscalSoapStub.Saida_type6 owner;

    Saida_type6DataSource(AlertaFiscalSoapStub.Saida_type6 owner, ADBBean bean, QName qName, OMFactory factory) {
        super(bean, qName);
        this.factory = factory;
        this.owner = owner;
    }

    /**
     * The owner writes its element under the qName given to the constructor, since the superclass
     * stores it as parentQName.
     */
    @Override
    public void serialize(MTOMAwareXMLStreamWriter writer) throws XMLStreamException {
        this.owner.serialize(this.parentQName, this.factory, writer);
    }
}

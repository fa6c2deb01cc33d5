/*
 * Lets an Axiom element write a Detalhamento_type0 bean only when serialized. serialize forwards
 * the bean and factory from the constructor, with the parent's element name, to the bean's own
 * serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class Detalhamento_type0DataSource extends org.apache.axis2.databinding.ADBDataSource
{
    Detalhamento_type0DataSource(AlertaFiscalSoapStub.Detalhamento_type0 owner, org.apache.axis2.databinding.ADBBean parentObject, javax.xml.namespace.QName parentQName, OMFactory factory)
    {
        super(parentObject,parentQName);
        this.factory = factory;
        
        // A null bean throws NullPointerException, so no instance is returned; the factory is not
        // checked.
        Objects.requireNonNull(owner);
        
        this.owner = owner;
    }
    
    @Override
    public void serialize(MTOMAwareXMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException
    {
        // The parentQName from the constructor names the element, so the enclosing bean controls
        // it.
        owner.serialize(this.parentQName,factory,xmlWriter);
    }
    
    final OMFactory factory;
    final AlertaFiscalSoapStub.Detalhamento_type0 owner;
    
}

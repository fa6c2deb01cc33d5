/*
 * Backs an Axiom element with a ConsultarTributacoesSCResult_type0 bean, writing it only on
 * request. The bean and factory stored at construction are passed, together with the parent's
 * chosen element name, to the bean's own serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesSCResult_type0DataSource extends org.apache.axis2.databinding.ADBDataSource
{
    ConsultarTributacoesSCResult_type0DataSource(AlertaFiscalSoapStub.ConsultarTributacoesSCResult_type0 owner, org.apache.axis2.databinding.ADBBean parentObject, javax.xml.namespace.QName parentQName, OMFactory factory)
    {
        super(parentObject,parentQName);
        this.factory = factory;
        
        // A null bean fails here with NullPointerException, so no instance is returned; the
        // factory is stored as given.
        Objects.requireNonNull(owner);
        
        this.owner = owner;
    }
    
    @Override
    public void serialize(MTOMAwareXMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException
    {
        // Passes the parentQName kept by the superclass, so the element takes the name the
        // enclosing bean supplied.
        owner.serialize(this.parentQName,factory,xmlWriter);
    }
    
    final OMFactory factory;
    final AlertaFiscalSoapStub.ConsultarTributacoesSCResult_type0 owner;
    
}

/*
 * Lets an Axiom element backed by this data source write its XML on demand by handing the work to
 * a ConsultarTributacoesRSResponse bean. The constructor keeps the bean and factory, and each
 * serialize call forwards them with the bean's fixed element name to the bean's own serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesRSResponseDataSource extends org.apache.axis2.databinding.ADBDataSource
{
    ConsultarTributacoesRSResponseDataSource(AlertaFiscalSoapStub.ConsultarTributacoesRSResponse owner, org.apache.axis2.databinding.ADBBean parentObject, javax.xml.namespace.QName parentQName, OMFactory factory)
    {
        super(parentObject,parentQName);
        this.factory = factory;
        
        // Only the bean is checked for null; a null bean throws NullPointerException here, so no
        // instance is returned, while a null factory is kept and passed on as given.
        Objects.requireNonNull(owner);
        
        this.owner = owner;
    }
    
    @Override
    public void serialize(MTOMAwareXMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException
    {
        // The name comes from the bean's MY_QNAME, not from the parentQName given to the
        // constructor, so the element name stays fixed whatever the caller supplied.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesRSResponse.MY_QNAME,factory,xmlWriter);
    }
    
    final OMFactory factory;
    final AlertaFiscalSoapStub.ConsultarTributacoesRSResponse owner;
    
}

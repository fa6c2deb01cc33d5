/*
 * Backs an Axiom element with a ConsultarTributacoesSC bean so its XML is produced only when the
 * element is serialized. The stored bean and factory are forwarded, with the bean's fixed name, to
 * the bean's own serialize.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.ws;

import java.util.Objects;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

class ConsultarTributacoesSCDataSource extends org.apache.axis2.databinding.ADBDataSource
{
    ConsultarTributacoesSCDataSource(AlertaFiscalSoapStub.ConsultarTributacoesSC owner, org.apache.axis2.databinding.ADBBean parentObject, javax.xml.namespace.QName parentQName, OMFactory factory)
    {
        super(parentObject,parentQName);
        this.factory = factory;
        
        // A null bean is rejected with NullPointerException, so no instance is returned; the
        // factory is not checked.
        Objects.requireNonNull(owner);
        
        this.owner = owner;
    }
    
    @Override
    public void serialize(MTOMAwareXMLStreamWriter xmlWriter) throws javax.xml.stream.XMLStreamException
    {
        // Writes under the bean's MY_QNAME and ignores the parentQName given to the constructor.
        owner.serialize(AlertaFiscalSoapStub.ConsultarTributacoesSC.MY_QNAME,factory,xmlWriter);
    }
    
    final OMFactory factory;
    final AlertaFiscalSoapStub.ConsultarTributacoesSC owner;
    
}

/*
 * Adapts a CadastroStub.ConsultaGruposResponse to Axis2's ADBDataSource. The XML is emitted on
 * demand: serialize forwards the writer and the saved factory to the owner, which produces the
 * element itself.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class ConsultaGruposResponseDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposResponse owner;
    
    /**
     * Objects.requireNonNull makes a missing owner fail at construction with NullPointerException
     * instead of during serialization.
     */
    ConsultaGruposResponseDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposResponse owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
        super(bean,qName);
        
        this.factory = factory;
        
        this.owner = Objects.requireNonNull(owner);
    }
    
    /**
     * 
     * Writes MTOM aware XML to the given XMLStreamWriter
     */
    @Override 
    public void serialize(org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter writer) throws javax.xml.stream.XMLStreamException {
    
        // The owner's own MY_QNAME constant is always used as the element name, not the qName
        // handed to the constructor.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposResponse.MY_QNAME, factory, writer);

    }
    
    
    
}

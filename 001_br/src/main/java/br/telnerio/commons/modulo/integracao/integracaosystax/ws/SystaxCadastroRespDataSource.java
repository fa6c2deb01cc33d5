/*
 * Wraps a CadastroStub.SystaxCadastroResp as an Axis2 ADBDataSource for deferred writing. On
 * serialize, the owner emits its XML under the element name given at construction, via the stored
 * factory.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class SystaxCadastroRespDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.SystaxCadastroResp owner;
    
    /**
     * owner must be non-null, or NullPointerException is thrown. The qName is kept by the
     * superclass as parentQName and later names the element.
     */
    SystaxCadastroRespDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.SystaxCadastroResp owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The element name is not fixed: it is the qName received by the constructor, so callers
        // decide under which element this response is written.
        owner.serialize(this.parentQName,factory,writer);

    }
    
    
    
}

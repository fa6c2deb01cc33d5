/*
 * Adapts a CadastroStub.IncluirProdutosResponse to Axis2's ADBDataSource for on-demand output.
 * serialize passes the MTOM-aware writer and the saved factory to the owner, which emits the
 * element.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class IncluirProdutosResponseDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.IncluirProdutosResponse owner;
    
    /**
     * A null owner fails construction with NullPointerException; bean and qName go to the
     * superclass, and factory is stored as given.
     */
    IncluirProdutosResponseDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.IncluirProdutosResponse owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // Always uses the owner type's MY_QNAME constant as the element name, whatever qName was
        // given at construction.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.IncluirProdutosResponse.MY_QNAME,factory,writer);

    }
    
    
    
}

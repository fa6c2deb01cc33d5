/*
 * Defers the XML of a CadastroStub.DesativarProdutosResponse until its ADBDataSource is
 * serialized. serialize then delegates to the owner, passing the saved factory and the MTOM-aware
 * writer.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class DesativarProdutosResponseDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesativarProdutosResponse owner;
    
    /**
     * A null owner is rejected here with NullPointerException; the factory is stored as given.
     */
    DesativarProdutosResponseDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesativarProdutosResponse owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The output element is always named DesativarProdutosResponse.MY_QNAME; the constructor's
        // qName plays no part in that name.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesativarProdutosResponse.MY_QNAME,factory,writer);

    }
    
    
    
}

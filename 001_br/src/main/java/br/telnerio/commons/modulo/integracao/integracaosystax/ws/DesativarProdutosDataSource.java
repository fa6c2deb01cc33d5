/*
 * Exposes a CadastroStub.DesativarProdutos request as an Axis2 ADBDataSource, writing its XML only
 * when serialized. The owner does the writing, receiving the writer and the factory stored here.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class DesativarProdutosDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesativarProdutos owner;
    
    /**
     * Construction fails with NullPointerException if owner is null; bean and qName are passed on
     * to the superclass.
     */
    DesativarProdutosDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesativarProdutos owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The element takes the owner class's constant MY_QNAME as its name, ignoring the qName
        // given at construction.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesativarProdutos.MY_QNAME,factory,writer);

    }
    
    
    
}

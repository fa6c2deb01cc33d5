/*
 * Wraps a CadastroStub.IncluirProdutos request in an Axis2 ADBDataSource so its XML is built only
 * when serialized. The owner writes itself using the writer and the factory stored at
 * construction.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class IncluirProdutosDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.IncluirProdutos owner;
    
    /**
     * Objects.requireNonNull turns a null owner into an immediate NullPointerException; the
     * factory is not checked.
     */
    IncluirProdutosDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.IncluirProdutos owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The element name is fixed to IncluirProdutos.MY_QNAME; the qName handed to the
        // constructor does not rename it.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.IncluirProdutos.MY_QNAME, factory, writer);

    }
    
    
    
}

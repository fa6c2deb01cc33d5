/*
 * Holds a CadastroStub.Produto as an Axis2 ADBDataSource, producing its XML when serialized. The
 * owner writes itself under the caller-chosen element name, using the stored factory.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class ProdutoDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.Produto owner;
    
    /**
     * Rejects a null owner with NullPointerException. The qName becomes the superclass's
     * parentQName, which decides the element name on output.
     */
    ProdutoDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.Produto owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The element name is taken from the constructor's qName (parentQName), so a Produto can
        // appear under any element name its container passes in.
        owner.serialize(this.parentQName,factory,writer);

    }
    
    
    
}

/*
 * Lets a CadastroStub.Grupo be written lazily as an Axis2 ADBDataSource. The owner serializes
 * itself under the element name supplied by the caller, using the factory captured at
 * construction.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class GrupoDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.Grupo owner;
    
    /**
     * owner must be non-null (NullPointerException otherwise). The qName passed here becomes the
     * superclass's parentQName, which later names the element.
     */
    GrupoDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.Grupo owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The element name comes from the constructor's qName, not from a fixed constant, so the
        // same Grupo type can be written under whatever element name the caller chose.
        owner.serialize(this.parentQName,factory,writer);

    }
    
    
    
}

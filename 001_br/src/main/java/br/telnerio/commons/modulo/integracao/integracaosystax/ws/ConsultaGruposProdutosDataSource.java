/*
 * Lets a CadastroStub.ConsultaGruposProdutos request be written lazily through Axis2's
 * ADBDataSource. When serialize runs, it hands the stream and the stored factory to the owner,
 * which writes its own XML.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class ConsultaGruposProdutosDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposProdutos owner;
    
    /**
     * The owner must be non-null, or construction throws NullPointerException; the bean and qName
     * go straight to the superclass.
     */
    ConsultaGruposProdutosDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposProdutos owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // This uses the owner type's constant MY_QNAME as the element name, regardless of the
        // qName given at construction.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposProdutos.MY_QNAME,factory,writer);

    }
    
    
    
}

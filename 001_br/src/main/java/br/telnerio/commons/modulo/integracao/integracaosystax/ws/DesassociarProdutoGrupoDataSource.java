/*
 * Holds a CadastroStub.DesassociarProdutoGrupo request behind an Axis2 ADBDataSource, so its XML
 * is generated when the data source is serialized. That call delegates to the owner, together with
 * the factory kept from construction.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class DesassociarProdutoGrupoDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesassociarProdutoGrupo owner;
    
    /**
     * A null owner throws NullPointerException immediately; bean and qName are passed to the
     * superclass without checks here.
     */
    DesassociarProdutoGrupoDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesassociarProdutoGrupo owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The element name is fixed to DesassociarProdutoGrupo.MY_QNAME; the constructor's qName
        // does not change what is written here.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesassociarProdutoGrupo.MY_QNAME,factory,writer);

    }
    
    
    
}

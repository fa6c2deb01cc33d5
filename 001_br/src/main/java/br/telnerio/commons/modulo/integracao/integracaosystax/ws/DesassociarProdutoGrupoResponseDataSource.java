/*
 * Wraps a CadastroStub.DesassociarProdutoGrupoResponse as an Axis2 ADBDataSource for deferred
 * output. When serialize is invoked, the owner writes its XML to the MTOM-aware writer through the
 * factory remembered at construction.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class DesassociarProdutoGrupoResponseDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesassociarProdutoGrupoResponse owner;
    
    /**
     * Requires a non-null owner (NullPointerException otherwise); factory is stored unchecked and
     * is needed only once serialize is called.
     */
    DesassociarProdutoGrupoResponseDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesassociarProdutoGrupoResponse owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // Always names the element with DesassociarProdutoGrupoResponse.MY_QNAME, whatever qName
        // the constructor received.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.DesassociarProdutoGrupoResponse.MY_QNAME, factory, writer);

    }
    
    
    
}

/*
 * Defers writing a CadastroStub.ConsultaGruposProdutosResponse until its ADBDataSource is
 * serialized. At that point the owner writes itself to the MTOM-aware writer, using the factory
 * stored here.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class ConsultaGruposProdutosResponseDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposProdutosResponse owner;
    
    /**
     * Construction rejects a null owner with NullPointerException; factory may be whatever the
     * caller supplies, including null, and is used only at serialize time.
     */
    ConsultaGruposProdutosResponseDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposProdutosResponse owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The written element name is fixed to ConsultaGruposProdutosResponse.MY_QNAME, so a
        // different qName passed in does not rename it.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposProdutosResponse.MY_QNAME, factory, writer);

    }
    
    
    
}

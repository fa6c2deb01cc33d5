/*
 * Wraps a CadastroStub.ConsultaGruposConfigResponse as an Axis2 ADBDataSource, so its XML is
 * produced only when the data source is written to an MTOM-aware stream. The work is handed to the
 * owner's own serialize method, with the factory captured at construction.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax.ws;

import java.util.Objects;

import org.apache.axis2.databinding.ADBDataSource;

class ConsultaGruposConfigResponseDataSource  extends ADBDataSource{
    
    
    final org.apache.axiom.om.OMFactory factory;
    final br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposConfigResponse owner;
    
    /**
     * A null owner fails here with NullPointerException rather than later during writing; the
     * factory is kept as given, unchecked.
     */
    ConsultaGruposConfigResponseDataSource(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposConfigResponse owner,org.apache.axis2.databinding.ADBBean bean, javax.xml.namespace.QName qName,org.apache.axiom.om.OMFactory factory) {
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
    
        // The element is always named by the owner class's fixed MY_QNAME, so the qName passed to
        // the constructor has no effect on the name used here.
        owner.serialize(br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub.ConsultaGruposConfigResponse.MY_QNAME,factory,writer);

    }
    
    
    
}

/*
 * Maps a request-process element whose schema is an XML attribute and whose nfeProc child is read
 * into an NfeDistribuicao; it holds data only.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class ProcessoPedidoNFE {

    @XStreamAsAttribute
    private String schema;
    
    @XStreamAlias("nfeProc")
    private NfeDistribuicao nfeDistribuicao;

    public NfeDistribuicao getNfeDistribuicao() {
        return nfeDistribuicao;
    }

    public void setNfeDistribuicao(NfeDistribuicao nfeDistribuicao) {
        this.nfeDistribuicao = nfeDistribuicao;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }
    
    
    
    
    
}

/*
 * Carries a document and its protocol as compressed, Base64-encoded text and turns them into a
 * distribution object on demand.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class ProcessoPedidoGrupoZipNFE {
    
    @XStreamAlias("")
    private String nfeZip;
    @XStreamAlias("protNFeZip")
    private String protocoloNfeZip;

    public String getNfeZip() {
        return nfeZip;
    }

    public String getProtocoloNfeZip() {
        return protocoloNfeZip;
    }

    /**
     * Decodes and decompresses each field. It parses the document text as NfeXML and the protocol
     * text as ProtocoloRecebimentoNFE, then copies the version from the parsed document's
     * information into a new NfeDistribuicao. Both texts are reparsed and a new object is built on
     * every call.
     */
    public NfeDistribuicao getDistribuicao() {
        ProcessoPedidoGrupoZipNFE processoPedidoGrupoZipNFE = this;
        
        String nfeXMLTexto = Util.decodeBase64GZip(processoPedidoGrupoZipNFE.nfeZip);
        NfeXML nfeXML = (NfeXML) XStreamUtil.toObject(nfeXMLTexto, NfeXML.class);
        
        String protocoloTexto = Util.decodeBase64GZip(processoPedidoGrupoZipNFE.protocoloNfeZip);
        ProtocoloRecebimentoNFE protocoloNFE = (ProtocoloRecebimentoNFE) XStreamUtil.toObject(protocoloTexto, ProtocoloRecebimentoNFE.class);
        
        NfeDistribuicao distribuicao = new NfeDistribuicao();
        distribuicao.setVersao(nfeXML.getInformacao().getVersao());
        distribuicao.setNfeXML(nfeXML);
        distribuicao.setProtocoloRecebimentoNFE(protocoloNFE);
        
        return distribuicao;
    }
    
}

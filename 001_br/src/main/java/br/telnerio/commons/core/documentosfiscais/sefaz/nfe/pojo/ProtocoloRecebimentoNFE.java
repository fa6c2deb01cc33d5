/*
 * Maps a receipt protocol element: its version comes from an attribute and its details from the
 * infProt child, with plain getters and setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("")
public class ProtocoloRecebimentoNFE {
    
    @XStreamAsAttribute
    private String versao;
    
    /**
     * Holds the nested infProt content and stays null when that element is absent from the parsed
     * XML.
     */
    @XStreamAlias("infProt")
    private InformacaoProtocoloNFE informacaoProtocoloNFE;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public InformacaoProtocoloNFE getInformacaoProtocoloNFE() {
        return informacaoProtocoloNFE;
    }

    public void setInformacaoProtocoloNFE(InformacaoProtocoloNFE informacaoProtocoloNFE) {
        this.informacaoProtocoloNFE = informacaoProtocoloNFE;
    }

}

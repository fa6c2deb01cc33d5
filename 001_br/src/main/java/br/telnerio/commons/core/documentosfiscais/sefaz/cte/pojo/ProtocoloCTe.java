/*
 * Maps the CT-e protocol element, with its version attribute and the infProt block.
 * ProcessamentoCTe reads the status code from that block.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("")
public class ProtocoloCTe {
    @XStreamAsAttribute
    private String versao;

    /**
     * infProt is unmarshalled into InformacaoProtocoloCTe, and getSituacaoNfe reads its status
     * code.
     */
    @XStreamAlias("infProt")
    private InformacaoProtocoloCTe informacaoProtocolo;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public InformacaoProtocoloCTe getInformacaoProtocolo() {
        return informacaoProtocolo;
    }

    public void setInformacaoProtocolo(InformacaoProtocoloCTe informacaoProtocolo) {
        this.informacaoProtocolo = informacaoProtocolo;
    }
}

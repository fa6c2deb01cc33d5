/*
 * Holds a protocol node mapped by XStream: a versao attribute and one nested infProt element. The
 * retConsSitMDFe, retConsReciMDFe and retMDFe reply classes each embed it under protMDFe.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Has no class alias, so when it is nested its element name comes from the field that holds it.
 */
public class ProtocoloRecebimentoMDFE {

    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("infProt")
    private InformacaoProtocoloMDFE informacaoProtocoloMDFE;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public InformacaoProtocoloMDFE getInformacaoProtocoloMDFE() {
        return informacaoProtocoloMDFE;
    }

    public void setInformacaoProtocoloMDFE(InformacaoProtocoloMDFE informacaoProtocoloMDFE) {
        this.informacaoProtocoloMDFE = informacaoProtocoloMDFE;
    }
}

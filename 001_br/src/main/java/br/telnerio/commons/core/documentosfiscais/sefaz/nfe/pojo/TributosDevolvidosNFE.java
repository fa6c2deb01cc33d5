/*
 * Holds return data for the document: the percentage in pDevol and a nested group that XStream
 * writes and reads as an IPI child element through the fields of InformacaoIPIDevolvidoNFE. Both
 * stay null until set or parsed.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TributosDevolvidosNFE {

    /**
     * BigDecimal keeps the percentage's decimal places exactly as they appear in the XML.
     */
    @XStreamAlias("pDevol")
    private BigDecimal percentualDevolucao;

    @XStreamAlias("IPI")
    private InformacaoIPIDevolvidoNFE informacaoIPIDevolvidoNFE;

    public BigDecimal getPercentualDevolucao() {
        return percentualDevolucao;
    }

    public void setPercentualDevolucao(BigDecimal percentualDevolucao) {
        this.percentualDevolucao = percentualDevolucao;
    }

    public InformacaoIPIDevolvidoNFE getInformacaoIPIDevolvidoNFE() {
        return informacaoIPIDevolvidoNFE;
    }

    public void setInformacaoIPIDevolvidoNFE(InformacaoIPIDevolvidoNFE informacaoIPIDevolvidoNFE) {
        this.informacaoIPIDevolvidoNFE = informacaoIPIDevolvidoNFE;
    }
}

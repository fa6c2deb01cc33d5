/*
 * Holds the CancelamentoNfse element of a CompNfse entry, which carries a ConfirmacaoCancelamento
 * block.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CancelamentoNfse")
public class TcCancelamentoNfse2 {

    private TcConfirmacaoCancelamento2 Confirmacao;

    /**
     * versao has no attribute annotation, so XStream maps it to a child element named versao and
     * not to an attribute.
     */
    private String versao;


    public TcConfirmacaoCancelamento2 getConfirmacao() {
        return Confirmacao;
    }

    public void setConfirmacao(TcConfirmacaoCancelamento2 confirmacao) {
        Confirmacao = confirmacao;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

}

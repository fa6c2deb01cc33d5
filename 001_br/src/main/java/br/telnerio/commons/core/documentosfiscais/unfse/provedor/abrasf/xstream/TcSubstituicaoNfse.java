/*
 * Maps a SubstituicaoNfse element that wraps a child element of the same name, holding the
 * InfSubstituicaoNfse data, together with a version text.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SubstituicaoNfse")
public class TcSubstituicaoNfse {

    private TcInfSubstituicaoNfse SubstituicaoNfse;
    /**
     * versao has no XStreamAsAttribute annotation, so it is read from and written to a child
     * element named versao, not an attribute.
     */
    private String versao;

    public TcInfSubstituicaoNfse getSubstituicaoNfse() {
        return SubstituicaoNfse;
    }

    public void setSubstituicaoNfse(TcInfSubstituicaoNfse substituicaoNfse) {
        SubstituicaoNfse = substituicaoNfse;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

}

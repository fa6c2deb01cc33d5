/*
 * Root object for XStream that wraps the cancellation information and a Signature element. The
 * constructor and accessors cover only the information, so signature is reached only through
 * XStream's field mapping.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("")
public class CfeCancXML {

    @XStreamAlias("")
    private InformacaoCFECanc informacao;

    @XStreamAlias("Signature")
    private Signature signature;

    public CfeCancXML(InformacaoCFECanc informacao) {
        this.informacao = informacao;
    }

    public InformacaoCFECanc getInformacao() {
        return informacao;
    }

    public void setInformacao(InformacaoCFECanc informacao) {
        this.informacao = informacao;
    }
}

/*
 * Root object mapped to the CFe element, wrapping the document information and a Signature
 * element. Only the information is set through the constructor or accessors, so signature is
 * reached only through XStream's field mapping.
 */
package br.telnerio.commons.core.SAT;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CFe")
public class CfeXML {

    @XStreamAlias("")
    private InformacaoCFE informacao;

    @XStreamAlias("Signature")
    private Signature signature;

    public CfeXML(InformacaoCFE informacao) {
        this.informacao = informacao;
    }

    public InformacaoCFE getInformacao() {
        return informacao;
    }

    public void setInformacao(InformacaoCFE informacao) {
        this.informacao = informacao;
    }
}

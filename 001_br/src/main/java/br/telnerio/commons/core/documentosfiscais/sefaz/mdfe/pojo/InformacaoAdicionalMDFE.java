/*
 * Holds the two free-text strings infAdFisco and infCpl for XStream. Each is written as a text
 * element only when it is non-null, and the accessors just store and return them.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacaoAdicionalMDFE {

    @XStreamAlias("infAdFisco")
    private String informacaoAdicionalFisco;

    @XStreamAlias("infCpl")
    private String informacaoComplementar;

    public String getInformacaoAdicionalFisco() {
        return informacaoAdicionalFisco;
    }

    public void setInformacaoAdicionalFisco(String informacaoAdicionalFisco) {
        this.informacaoAdicionalFisco = informacaoAdicionalFisco;
    }

    public String getInformacaoComplementar() {
        return informacaoComplementar;
    }

    public void setInformacaoComplementar(String informacaoComplementar) {
        this.informacaoComplementar = informacaoComplementar;
    }
}

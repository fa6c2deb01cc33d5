/*
 * Holds a chMDFe key and its nProt protocol for XStream as two strings, so leading zeros are kept.
 * The accessors only get and set them.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacaoConsultaMDFENaoEncerrado {

    @XStreamAlias("chMDFe")
    private String chaveMDFE;

    @XStreamAlias("nProt")
    private String protocoloMDFE;

    public String getChaveMDFE() {
        return chaveMDFE;
    }

    public void setChaveMDFE(String chaveMDFE) {
        this.chaveMDFE = chaveMDFE;
    }

    public String getProtocoloMDFE() {
        return protocoloMDFE;
    }

    public void setProtocoloMDFE(String protocoloMDFE) {
        this.protocoloMDFE = protocoloMDFE;
    }
}

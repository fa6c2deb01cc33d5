/*
 * Maps one NFSe entry in a batch query reply: an access key, the sit text and a MotivosInfisc with
 * the reasons.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NFSe")
public class NfseConsultaLoteInfisc {

    private String chvAcessoNFSe;
    private String sit;
    /**
     * The element is named motivos after this field, and its contents are read as MotivosInfisc.
     */
    private MotivosInfisc motivos;

    public String getChvAcessoNFSe() {
        return this.chvAcessoNFSe;
    }

    public void setChvAcessoNFSe(String chvAcessoNFSe) {
        this.chvAcessoNFSe = chvAcessoNFSe;
    }

    public String getSit() {
        return this.sit;
    }

    public void setSit(String sit) {
        this.sit = sit;
    }

    public MotivosInfisc getMotivos() {
        return this.motivos;
    }

    public void setMotivos(MotivosInfisc motivos) {
        this.motivos = motivos;
    }
}

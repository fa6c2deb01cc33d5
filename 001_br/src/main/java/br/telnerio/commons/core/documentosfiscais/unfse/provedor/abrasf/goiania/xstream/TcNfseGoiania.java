package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Nfse")
public class TcNfseGoiania {

    private TcInfNfseGoiania InfNfse;

    private String versao;

    /**
     * @return the InfNfse
     */
    public TcInfNfseGoiania getInfNfse() {
        return InfNfse;
    }

    /**
     * @param infNfse the InfNfse to set
     */
    public void setInfNfse(TcInfNfseGoiania infNfse) {
        InfNfse = infNfse;
    }

    /**
     * @return the versao
     */
    public String getVersao() {
        return versao;
    }

    /**
     * @param versao the versao to set
     */
    public void setVersao(String versao) {
        this.versao = versao;
    }

}

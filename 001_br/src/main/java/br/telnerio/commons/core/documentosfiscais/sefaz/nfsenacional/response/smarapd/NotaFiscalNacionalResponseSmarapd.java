/*
 * XStream mapping for a "Retorno" response that holds a status, an error message, an access key
 * and an NFS-e number, with a plain getter and setter for each field.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.smarapd;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Retorno")
public class NotaFiscalNacionalResponseSmarapd {

    @XStreamAlias("Status")
    private String status;

    @XStreamAlias("MensagemErro")
    private String mensagemErro;

    /**
     * This field has no alias, so XStream maps it by its field name.
     */
    private String chaveAcesso;

    @XStreamAlias("")
    private String numeroNfse;

    public String getStatus() {
        return status;
    }

    public String getMensagemErro() {
        return mensagemErro;
    }

    public void setMensagemErro(String mensagemErro) {
        this.mensagemErro = mensagemErro;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

}

/*
 * Receives the nf element returned by an IPM NFSe query. XStream fills each field from the child
 * element with the same name, so the underscored field names must match the response tags exactly.
 * Every value is kept as String, with no parsing of number or series, and the IBSCBS child goes
 * into an NfIbsCbsIPM object through the alias. A field stays null when the response does not
 * carry its element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Modelo de organização para ler informações de retorno de consulta de NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("nf")
public class NfseRetornoConsultaIPM {

    /**
     * Renaming any of these fields changes the element name XStream looks for, so the matching
     * response tag would no longer fill it.
     */
    private String numero_nfse;
    private String serie_nfse;
    private String link_nfse;
    private String situacao_descricao_nfse;
    private String cod_verificador_autenticidade;
    private String chave_acesso_nfse_nacional;

    @XStreamAlias("IBSCBS")
    private NfIbsCbsIPM ibsCbs;

    public String getChave_acesso_nfse_nacional() {
        return chave_acesso_nfse_nacional;
    }

    public void setChave_acesso_nfse_nacional(String chave_acesso_nfse_nacional) {
        this.chave_acesso_nfse_nacional = chave_acesso_nfse_nacional;
    }

    public NfIbsCbsIPM getIbsCbs() {
        return ibsCbs;
    }

    public void setIbsCbs(NfIbsCbsIPM ibsCbs) {
        this.ibsCbs = ibsCbs;
    }

    public String getNumero_nfse() {
        return numero_nfse;
    }

    public void setNumero_nfse(String numero_nfse) {
        this.numero_nfse = numero_nfse;
    }

    public String getSerie_nfse() {
        return serie_nfse;
    }

    public void setSerie_nfse(String serie_nfse) {
        this.serie_nfse = serie_nfse;
    }

    public String getLink_nfse() {
        return link_nfse;
    }

    public void setLink_nfse(String link_nfse) {
        this.link_nfse = link_nfse;
    }

    public String getSituacao_descricao_nfse() {
        return situacao_descricao_nfse;
    }

    public void setSituacao_descricao_nfse(String situacao_descricao_nfse) {
        this.situacao_descricao_nfse = situacao_descricao_nfse;
    }

    public String getCod_verificador_autenticidade() {
        return cod_verificador_autenticidade;
    }

    public void setCod_verificador_autenticidade(String cod_verificador_autenticidade) {
        this.cod_verificador_autenticidade = cod_verificador_autenticidade;
    }
}

/*
 * Maps the resCancelaNFSe response element. XStream fills each field from the child element of the
 * same name, except that chaveAcesso is read from chvAcessoNFS-e and dhRecbto is parsed by
 * XStreamLocalDateTimeConverter2.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("resCancelaNFSe")
public class ResultadoCancelamentoNfseInfisc {

    private String CNPJ;

    @XStreamAlias("chvAcessoNFS-e")
    private String chaveAcesso;

    /**
     * XStreamLocalDateTimeConverter2, not XStream's default handling, turns the element text into
     * a LocalDateTime, so the text must follow that converter's format.
     */
    @XStreamConverter(value = XStreamLocalDateTimeConverter2.class)
    private LocalDateTime dhRecbto;
    /**
     * nProt, sit and mot have no alias, so the element names must match these field names exactly,
     * including case.
     */
    private String nProt;
    private String sit;
    private String mot;

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public LocalDateTime getDhRecbto() {
        return dhRecbto;
    }

    public void setDhRecbto(LocalDateTime dhRecbto) {
        this.dhRecbto = dhRecbto;
    }

    public String getnProt() {
        return nProt;
    }

    public void setnProt(String nProt) {
        this.nProt = nProt;
    }

    public String getSit() {
        return sit;
    }

    public void setSit(String sit) {
        this.sit = sit;
    }

    public String getMot() {
        return mot;
    }

    public void setMot(String mot) {
        this.mot = mot;
    }
}

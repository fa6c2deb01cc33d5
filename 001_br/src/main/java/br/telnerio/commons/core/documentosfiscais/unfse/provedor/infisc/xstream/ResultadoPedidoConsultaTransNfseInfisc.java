/*
 * Maps the resConsultaTrans response element. It has the same CNPJ, chvAcessoNFS-e, nProt,
 * dhRecbto, sit and mot children as the cancellation result, plus a sitNFS-e child that is read
 * into sitNfSe.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("resConsultaTrans")
public class ResultadoPedidoConsultaTransNfseInfisc {

    private String CNPJ;

    /**
     * The alias is required here because the element name chvAcessoNFS-e contains a hyphen and the
     * field name cannot.
     */
    @XStreamAlias("chvAcessoNFS-e")
    private String chaveAcesso;
    private String nProt;

    /**
     * dhRecbto is parsed by XStreamLocalDateTimeConverter2, the same converter the other result
     * classes in this package use for dhRecbto.
     */
    @XStreamConverter(value = XStreamLocalDateTimeConverter2.class)
    private LocalDateTime dhRecbto;
    private String sit;

    /**
     * sit and sitNFS-e are two distinct elements kept in separate fields. Without this alias
     * XStream would look for a child named sitNfSe and leave this field null.
     */
    @XStreamAlias("sitNFS-e")
    private String sitNfSe;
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

    public String getnProt() {
        return nProt;
    }

    public void setnProt(String nProt) {
        this.nProt = nProt;
    }

    public LocalDateTime getDhRecbto() {
        return dhRecbto;
    }

    public void setDhRecbto(LocalDateTime dhRecbto) {
        this.dhRecbto = dhRecbto;
    }

    public String getSit() {
        return sit;
    }

    public void setSit(String sit) {
        this.sit = sit;
    }

    public String getSitNfSe() {
        return sitNfSe;
    }

    public void setSitNfSe(String sitNfSe) {
        this.sitNfSe = sitNfSe;
    }

    public String getMot() {
        return mot;
    }

    public void setMot(String mot) {
        this.mot = mot;
    }
}

/*
 * Maps the resPedidoNFSe response. CNPJ, chvAcessoNFS-e, dhRecbto, sit and mot are read from child
 * elements, and a nested NFSe element is read into an NfseInfisc object.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("resPedidoNFSe")
public class ResultadoPedidoNfseInfisc {

    private String CNPJ;

    @XStreamAlias("chvAcessoNFS-e")
    private String chaveAcesso;

    /**
     * dhRecbto is parsed by XStreamLocalDateTimeConverter2, so the element text must match that
     * converter's format.
     */
    @XStreamConverter(value = XStreamLocalDateTimeConverter2.class)
    private LocalDateTime dhRecbto;

    /**
     * The field has no alias, so XStream matches the child element named NFSe by the field name.
     * The annotations on NfseInfisc decide how its content is read.
     */
    private NfseInfisc NFSe;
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

    public NfseInfisc getNFSe() {
        return NFSe;
    }

    public void setNFSe(NfseInfisc NFSe) {
        this.NFSe = NFSe;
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

    /**
     * This is a plain cast. Null passes through as null, and a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

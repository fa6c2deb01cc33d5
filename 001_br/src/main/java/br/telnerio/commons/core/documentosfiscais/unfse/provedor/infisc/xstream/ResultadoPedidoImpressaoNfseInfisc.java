/*
 * Maps the resPedidoLoteNFSePDF response. versao comes from a root attribute, the text of the
 * NFS-ePDF element goes into the String nfse, and dhRecbto is parsed by
 * XStreamLocalDateTimeConverter2.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("resPedidoLoteNFSePDF")
public class ResultadoPedidoImpressaoNfseInfisc {

    /**
     * This class has no getter or setter for versao, so the field is reached only through
     * XStream's field mapping.
     */
    @XStreamAsAttribute
    private String versao = "1.0";

    private String CNPJ;

    @XStreamConverter(value = XStreamLocalDateTimeConverter2.class)
    private LocalDateTime dhRecbto;

    /**
     * No converter is applied, so the element text stays a plain String exactly as it was read.
     */
    @XStreamAlias("NFS-ePDF")
    private String nfse;

    private String sit;
    private String mot;

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public LocalDateTime getDhRecbto() {
        return dhRecbto;
    }

    public void setDhRecbto(LocalDateTime dhRecbto) {
        this.dhRecbto = dhRecbto;
    }

    public String getNfse() {
        return nfse;
    }

    public void setNfse(String nfse) {
        this.nfse = nfse;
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
     * Returns its argument cast to String. A null argument gives null, and any object that is not
     * a String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
